/*
 * Pairs a command id with a JLIB_RequestDataExtrator over the request VO, and every getter
 * delegates to that extractor. The network task reads the URL, method, types and cookie reset from
 * here before streaming the body.
 */
package com.ellafen.network;

import com.ellafen.network.consts.JLIB_ConstNet;
import com.ellafen.network.vo.JLIB_StructDataVO;

import java.io.DataOutputStream;
import java.io.OutputStream;

public class JLIB_RequestData {

    private final JLIB_RequestDataExtrator mDataExtrator;
    private Integer commandID;

    public JLIB_RequestData(JLIB_StructDataVO mStructData, Integer commandID) {
        this.commandID = commandID;
        mDataExtrator = new JLIB_RequestDataExtrator(mStructData);

    }

    public Integer getCommandID() {
        return commandID;
    }

    public boolean getCookieInit(){
        return mDataExtrator.getCookieInitialize();
    }

    public JLIB_ConstNet.RequestType getRequestType() {
        return mDataExtrator.getRequestType();
    }

    public JLIB_ConstNet.ResponseType getResponseType() {
        return mDataExtrator.getResponseType();
    }

    public String getMethod() {
        return mDataExtrator.getMethod();
    }

    public String getRequestParameters() {
        return mDataExtrator.ExtractStringParameter();
    }

    /**
     * The returned stream wraps os, so closing it also closes os. The body is already written when
     * this returns, and the caller only flushes and closes it.
     */
    public DataOutputStream setRequestParameters(OutputStream os) {
        DataOutputStream dos = new DataOutputStream(os);
        mDataExtrator.ExtractNetParameter(dos);
        return dos;
    }

    public String getUrl() {
        return mDataExtrator.getURLString();
    }


}
