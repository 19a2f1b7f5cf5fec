/*
 * Base for request descriptions: subclasses fill the URL, parameters, request and response types,
 * HTTP method and file options, and the getters expose them to the sender. The defaults are a POST
 * request expecting a TEXT response with no file. The SetDataFrom* methods are empty hooks here,
 * one per response format, that subclasses override to fill their own fields from a reply.
 * GetFileData returns null unless overridden.
 */
package com.ellafen.network.vo;

import android.content.ContentValues;

import com.ellafen.network.consts.JLIB_ConstNet;
import com.ellafen.network.consts.JLIB_ConstNet.RequestType;
import com.ellafen.network.consts.JLIB_ConstNet.ResponseType;

import java.io.File;

import org.json.JSONObject;

/**
 * 네트웍 전달시 VO가 상속해야 하는 Abstraction Class
 */
public abstract class JLIB_StructDataVO {

	protected boolean mHasFile			= false;
	protected boolean mCookieInit		= false;
	
	protected String mFileParamName		= null;
	protected ContentValues mParamData	= null;
	/**
	 * There is no setter, so only subclasses or classes in this package can assign the URL.
	 */
	protected String mUrlString			= null;
	protected RequestType mReqType 		= RequestType.REQUEST_TYPE_POST;
	protected ResponseType mResType 	= ResponseType.RESPONSE_TYPE_TEXT;
	
	/**
	 * This field is independent of mReqType: setReqType leaves the method string alone, so a GET
	 * request also needs SetRequestMethod.
	 */
	protected String mMehtod			= JLIB_ConstNet.REQUEST_METHOD_POST;
	
	/**
	 * There is no setter; it changes only through subclass or package code, and hasData reports
	 * it.
	 */
	protected boolean mHasData			= false;	
		
	/**
	 * Abstract, so every concrete subclass must supply its own text form.
	 */
	@Override
	public abstract String toString();	
	
	public boolean hasData(){
		return mHasData;
	}
	
	public boolean getCookieInit(){
		return mCookieInit;
	}
	
	public RequestType getReqType(){
		return mReqType;
	}
	
	public ResponseType getResType(){
		return mResType;
	}
	
	public void SetParamData(ContentValues params){
		mParamData = params;
	}
	
	public ContentValues GetParamData(){
		return mParamData;
	}
	
	public void SetFileParamName(String strFileParamName){
		mFileParamName = strFileParamName;
	}
	
	public String getUrlString(){
		return mUrlString;
	}
	
	public String getFileParamName(){
		return mFileParamName;
	}
	
	/**
	 * Returns null even when mHasFile is true, unless a subclass overrides it.
	 */
	public File GetFileData(){
		// multipart일때 데이터를 넣는 부분으로 사용한다. 
		return null;
	}

	public void setReqType(RequestType reqType){
		mReqType = reqType;
	}
	
	public void setResType(ResponseType resType){
		mResType = resType;
	}
	
	public void SetRequestMethod(String refStr){
		mMehtod = refStr;
	}
	
	public String GetRequestMethod(){
		return mMehtod;
	}

	public boolean hasFile(){
		return mHasFile;
	}
	
	/**
	 * Sets only the flag; the file itself must come from an overridden GetFileData.
	 */
	public void setHasFile(boolean hasFile){
		mHasFile = hasFile;
	}

	public void SetDataFromText(String data) throws Exception {
		// 이 부분에서 데이터를 변환한다. 
	}
	
	public void SetDataFromXML(String data) throws Exception {
		// 이 부분에서 데이터를 변환하기 위해서 사용
	}
	
	public void SetDataFromJsonObject(JSONObject object) throws Exception {
		// 이 부분에서 데이터를 변환하기 위해서 사용
	}

	public void SetDataFromBinary(String string) throws Exception {
		// 이 부분에서 데이터를 변환하기 위해서 사용 (Binary 사용시)
	}

}
