/*
 * Turns the parameters and optional file of a JLIB_StructDataVO into a request body. For form
 * requests each pair becomes key=value& with no encoding. For multipart requests each pair becomes
 * a form-data part after a delimiter line, the file part follows, and a closing delimiter ends the
 * body. ExtractStringParameter builds the pairs as text only, without delimiters or file.
 */
package com.ellafen.network;

import android.content.ContentValues;

import com.ellafen.network.consts.JLIB_ConstNet;
import com.ellafen.network.vo.JLIB_StructDataVO;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;

public class JLIB_RequestDataExtrator {

    private final JLIB_StructDataVO mStructData;

    public JLIB_RequestDataExtrator(JLIB_StructDataVO mStructData) {
        this.mStructData = mStructData;


    }

    public JLIB_ConstNet.RequestType getRequestType() {
        return mStructData.getReqType();
    }

    public JLIB_ConstNet.ResponseType getResponseType() {
        return mStructData.getResType();
    }

    public String getMethod() {
        return mStructData.GetRequestMethod();
    }

    public boolean getCookieInitialize() {
        return mStructData.getCookieInit();
    }

    public String getURLString() {
        return mStructData.getUrlString();
    }

    /**
     * Example for a form request holding a=1 and b=2: "a=1&b=2&" in the order valueSet returns,
     * with a trailing ampersand. A null or empty set gives "".
     */
    public String ExtractStringParameter() {
        StringBuilder requestBody = new StringBuilder();
        ContentValues paraValues = mStructData.GetParamData();

        if (paraValues != null) {
            for (Map.Entry<String, Object> entry : paraValues.valueSet()) {
                requestBody.append(SetParamValue(entry.getKey(), entry.getValue().toString()));
            }
        }
        return requestBody.toString();
    }

    public void ExtractNetParameter(DataOutputStream dos) {

        ContentValues paraValues = mStructData.GetParamData();

        if (paraValues != null) {
            for (Map.Entry<String, Object> entry : paraValues.valueSet()) {
                String key = entry.getKey();
                // toString sits outside the try, so a null value throws out of this method instead
                // of being skipped. Only write failures are caught, one entry at a time.
                String value = entry.getValue().toString();
                try {
                    // Each multipart part opens with "--" plus the boundary declared in the
                    // Content-Type header.
                    if (getRequestType() == JLIB_ConstNet.RequestType.REQUEST_TYPE_MULTIPART) {
                        dos.writeBytes("-----------------------------14737809831466499882746641449" + "\r\n");
                    }
                    dos.writeBytes(SetParamValue(key, value));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // The file part is written only for multipart requests; a file set on a form request is
        // ignored.
        if (getRequestType() == JLIB_ConstNet.RequestType.REQUEST_TYPE_MULTIPART && mStructData.hasFile()) {
            GetFileDataParam(dos);
        }

        // The closing delimiter adds a trailing "--" and is written even when there are no
        // parameters or file.
        if (getRequestType() == JLIB_ConstNet.RequestType.REQUEST_TYPE_MULTIPART) {

            try {
                dos.writeBytes("-----------------------------14737809831466499882746641449--" + "\r\n");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 멀티파트면 헤더구분자를 붙이고
     * 일반 폼전송이면 key=value& 형식으로 붙인다.
     *
     * @param key   키
     * @param value 값
     * @return 헤더구분자를 붙인 값 리턴
     */
    private String SetParamValue(String key, String value) {
        String headerValue = "";
        if (getRequestType() == JLIB_ConstNet.RequestType.REQUEST_TYPE_MULTIPART) {
            // Example: key name with value bob gives the Content-Disposition line, a blank line,
            // then bob followed by CRLF.
            headerValue = ("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + value + "\r\n");
        } else {//그냥쿼리형식
            headerValue = key + "=" + value + "&";
        }
        return headerValue;
    }

    /**
     * 파일 업로드 전송시 파일을 추가한다.
     */
    private byte[] GetFileDataParam(DataOutputStream dos) {
        int bytesRead, bufferSize;
        byte[] buffer;
        // Chunks are capped at 1 * 1024 * 1024 = 1,048,576 bytes and sized from what the stream
        // reports as available.
        final int maxBufferSize = 1 * 1024 * 1024;

        try {
            dos.writeBytes("\r\n" + "-----------------------------14737809831466499882746641449" + "\r\n");
            // The filename is taken from the parameter name, not from the file, and neither value
            // is quoted.
            dos.writeBytes("Content-Disposition: form-data; name=" + mStructData.getFileParamName() + ";filename=" + mStructData.getFileParamName() + "\r\n" + "Content-Type: application/octet-stream;" + "\r\n\r\n");

            FileInputStream fis = new FileInputStream(mStructData.GetFileData());

            // For an empty file the buffer has length 0, read returns 0, and no data is written.
            bufferSize = Math.min(fis.available(), maxBufferSize);//파일 바이트배열 설정
            buffer = new byte[bufferSize];
            bytesRead = fis.read(buffer, 0, bufferSize);

            while (bytesRead > 0) {//분할 전송
                dos.write(buffer, 0, bufferSize);
                bufferSize = Math.min(fis.available(), maxBufferSize);
                bytesRead = fis.read(buffer, 0, bufferSize);
            }

            dos.writeBytes("\r\n");

            // Close streams
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

}
