/*
 * Multipart HTTP entity that reports upload progress. writeTo wraps the target stream in
 * CountingOutputStream, which forwards each chunk and then calls the listener with the running
 * byte total. Counts are cumulative, not per chunk, and restart from zero on each writeTo call.
 */
package com.lannovan.booking.utility;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;

public class CustomMultipartEntity extends MultipartEntity
{
	public static interface ProgressListener
	{
		void transferred(long bytes);
	}

	public static class CountingOutputStream extends FilterOutputStream
	{

		private final ProgressListener listener;
		/**
		 * Total bytes forwarded so far through the array write.
		 */
		private long transferred;

		public CountingOutputStream(OutputStream out, ProgressListener listener)      
		{        
			super(out);        
			this.listener = listener;        
			transferred = 0;    
		}

		/**
		 * Only the array form of write is counted; write(byte[]) reaches it through
		 * FilterOutputStream, but a single-byte write(int) bypasses the count. The listener runs
		 * on the writing thread after each chunk and must not be null.
		 */
		public void write(byte buffer[], int offset, int length) throws IOException      
		{        
			out.write(buffer, offset, length);       
			transferred += length;       
			listener.transferred(transferred);        
		}
	}

	private final ProgressListener mListener;

	public CustomMultipartEntity(final ProgressListener listener)   
	{        
		super();        
		this.mListener = listener;   
	}    

	public CustomMultipartEntity(final HttpMultipartMode mode, final ProgressListener listener)   
	{        
		super(mode);        
		this.mListener = listener;   
	}    

	public CustomMultipartEntity(final HttpMultipartMode mode, final String boundary, final Charset charset, final ProgressListener listener)   
	{        
		super(mode, boundary, charset);        
		this.mListener = listener;   
	}    

	@Override    
	public void writeTo(final OutputStream outstream) throws IOException   
	{        
		super.writeTo(new CountingOutputStream(outstream, this.mListener));    
	}
}
