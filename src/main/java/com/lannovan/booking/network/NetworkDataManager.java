/*
 * Turns a numeric command, request parameters and an optional file into a JLIB request, sends it
 * through JLIB_HttpCommander, and receives the library's callbacks as its JLIB_OnNetworkListener.
 * The command picks the URL from ConstAPIURL.URL_TABLE, the request type through getRequestType
 * and the response type through getResponseType. On success, the response's command ID picks a
 * result VO through createDataVO. That VO is filled from JSON, text, binary or XML and handed to
 * the OnResponseListener, while parse failures and request errors go to the same listener's error
 * callback.
 */
package com.lannovan.booking.network;

import android.content.ContentValues;
import android.content.Context;

import com.ellafen.network.JLIB_HttpCommander;
import com.ellafen.network.JLIB_RequestData;
import com.ellafen.network.JLIB_ResponseData;
import com.ellafen.network.consts.JLIB_ConstNet;
import com.ellafen.network.listener.JLIB_OnNetworkListener;
import com.ellafen.network.vo.JLIB_StructDataVO;
import com.lannovan.booking.extention.component.data.AppDataVO;
import com.lannovan.booking.extention.component.data.BaseStructDataVO;
import com.lannovan.booking.extention.component.data.ResFavoriteListDataVO;
import com.lannovan.booking.extention.component.data.ResHistoryBackPassVO;
import com.lannovan.booking.extention.component.data.ResImageUploadVO;
import com.lannovan.booking.extention.component.data.ResKakaoUploadVO;
import com.lannovan.booking.extention.component.data.ResLoginDataVO;
import com.lannovan.booking.extention.component.data.ResSearchClubVO;
import com.lannovan.booking.extention.component.data.ResSearchPackageVO;
import com.lannovan.booking.extention.component.data.ResTimeListVO;
import com.lannovan.booking.network.consts.ConstAPIURL;
import com.lannovan.booking.utility.LogUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkDataManager implements JLIB_OnNetworkListener {

    /**
     * Replaced on each sendData call, so callbacks for every request still pending on this
     * instance go to the listener passed last.
     */
    private OnResponseListener mListener;
    private final String tag = "NetworkDataManager";
    private final String logTag = tag + " HLOG";

    /**
     * Returns an empty anonymous subclass of BaseStructDataVO, the same kind of object that
     * commands 10 and 11 get from createDataVO.
     */
    private static final BaseStructDataVO getDefaultDataVO() {
        BaseStructDataVO dataVO = new BaseStructDataVO() {
        };

        return dataVO;
    }

    /**
     * Maps a response command ID to a fresh, empty VO for ResponseSuccess to fill. Several IDs
     * share a VO type (2 and 28, 7 and 36, 22 and 37, 8 and 23, 25 and 26), and an ID with no case
     * returns null. A null ID throws NullPointerException when the switch unboxes it.
     */
    public static BaseStructDataVO createDataVO(Integer commandID) {
        switch (commandID) {
            case 2: {
                ResLoginDataVO ResLoginDataVO = new ResLoginDataVO();
                return ResLoginDataVO;
            }
            case 28: {
                ResLoginDataVO ResLoginDataVO = new ResLoginDataVO();
                return ResLoginDataVO;
            }
            case 7:
            case 36: {
                ResSearchClubVO resSearchClubVO = new ResSearchClubVO();
                return resSearchClubVO;
            }
            case 37: {
                ResSearchPackageVO resSearchPackageVO = new ResSearchPackageVO();
                return resSearchPackageVO;
            }
            case 22: {
                ResSearchPackageVO resSearchPackageVO = new ResSearchPackageVO();
                return resSearchPackageVO;
            }
            case 8: {
                ResTimeListVO resTimeListVO = new ResTimeListVO();
                return resTimeListVO;
            }
            case 23: {
                ResTimeListVO resTimeListVO = new ResTimeListVO();
                return resTimeListVO;
            }
            case 10: {
                BaseStructDataVO resRsvSuccessVO = new BaseStructDataVO() {
                };
                return resRsvSuccessVO;
            }

            case 14: {
                ResHistoryBackPassVO resHistoryBackPassVO = new ResHistoryBackPassVO();
                return resHistoryBackPassVO;
            }
            case 11: {
                BaseStructDataVO resRsvSuccessVO = new BaseStructDataVO() {
                };
                return resRsvSuccessVO;
            }

            case 25:
                return new ResFavoriteListDataVO();

            case 26:
                return new ResFavoriteListDataVO();
            case 18:
                return new ResImageUploadVO();
            case 21:
                return new ResKakaoUploadVO();

            case 1: {
                return new AppDataVO();
            }
            default:
                return null;
        }
    }

    public static JSONObject MakeJsonFromXML(String xmlString) throws JSONException {
        JSONObject content = null;

        return content;
    }

    /**
     * Parses the text as a JSON object; text that is not a JSON object throws JSONException.
     */
    public static JSONObject MakeJsonObject(String resData) throws JSONException {
        JSONObject jobRet = new JSONObject(resData);
        return jobRet;
    }

    /**
     * Always returns true; the outcome arrives later through the listener.
     */
    public boolean sendData(Context context, final Integer cmd, ContentValues values, final File file, OnResponseListener listener) {
        mListener = listener;

        // Written into the caller's ContentValues itself, so the caller's map keeps this entry
        // after the call; a null map throws here.
        values.put("connectType", "1");
        // Each override still calls the superclass getter but discards its result and returns the
        // value derived from cmd, or the captured file, instead.
        JLIB_StructDataVO structDataVO = new JLIB_StructDataVO() {
            @Override
            public File GetFileData() {
                super.GetFileData();
                return file;
            }

            @Override
            public JLIB_ConstNet.RequestType getReqType() {
                super.getReqType();
                return NetworkDataManager.getRequestType(cmd);
            }

            @Override
            public JLIB_ConstNet.ResponseType getResType() {
                super.getResType();
                return NetworkDataManager.getResponseType(cmd);
            }

            @Override
            public String getUrlString() {
                super.getUrlString();
                return getURL(cmd);
            }

            @Override
            public String toString() {
                return "";
            }
        };

        // Any attached file is sent under the parameter name file.png, whatever its real name or
        // type.
        if (file != null) {
            structDataVO.setHasFile(true);
            structDataVO.SetFileParamName("file.png");
        }

        structDataVO.SetParamData(values);

        // Command 33 is set to GET by both method string and request type; getRequestType already
        // maps 33 to GET, so the overridden getter and the setter agree.
        if (cmd == 33) {
            structDataVO.SetRequestMethod("GET");
            structDataVO.setReqType(JLIB_ConstNet.RequestType.REQUEST_TYPE_GET);
        }

        JLIB_RequestData reqData = new JLIB_RequestData(structDataVO, cmd);

        LogUtil.d(logTag, "getUrl : " + reqData.getUrl());
        LogUtil.d(logTag, "getRequestParameters : " + reqData.getRequestParameters());

        JLIB_HttpCommander commander = new JLIB_HttpCommander(context, this);
        commander.sendRequest(reqData);
        return true;
    }

    /**
     * Builds the same request shape as sendData without sending it and returns the encoded
     * parameter string. Unlike sendData, it adds no connectType entry, attaches no file, and for
     * command 33 sets only the method string.
     */
    public String getWebParam(Context context, final Integer cmd, ContentValues values) {

        JLIB_StructDataVO structDataVO = new JLIB_StructDataVO() {

            @Override
            public File GetFileData() {
                super.GetFileData();
                return null;
            }

            @Override
            public JLIB_ConstNet.RequestType getReqType() {
                super.getReqType();
                return NetworkDataManager.getRequestType(cmd);
            }

            @Override
            public JLIB_ConstNet.ResponseType getResType() {
                super.getResType();
                return NetworkDataManager.getResponseType(cmd);
            }

            @Override
            public String getUrlString() {
                super.getUrlString();
                return getURL(cmd);
            }

            @Override
            public String toString() {
                return "";
            }
        };
        if (cmd == 33) {
            structDataVO.SetRequestMethod("GET");
        }
        structDataVO.SetParamData(values);

        JLIB_RequestData reqData = new JLIB_RequestData(structDataVO, cmd);
        return reqData.getRequestParameters();
    }


    /**
     * Commands 33 and 14 expect plain text; every other command expects JSON.
     */
    private static JLIB_ConstNet.ResponseType getResponseType(Integer cmd) {
        switch (cmd) {
            case 33:
                return JLIB_ConstNet.ResponseType.RESPONSE_TYPE_TEXT;
            case 14:
                return JLIB_ConstNet.ResponseType.RESPONSE_TYPE_TEXT;
            default:
                return JLIB_ConstNet.ResponseType.RESPONSE_TYPE_JSON;
        }
    }

    /**
     * Commands 18 and 21 go out as multipart, 33 as GET, and all others as POST.
     */
    private static JLIB_ConstNet.RequestType getRequestType(Integer cmd) {
        switch (cmd) {
            case 18:
            case 21:
                return JLIB_ConstNet.RequestType.REQUEST_TYPE_MULTIPART;
            case 33:
                return JLIB_ConstNet.RequestType.REQUEST_TYPE_GET;
            default:
                return JLIB_ConstNet.RequestType.REQUEST_TYPE_POST;
        }
    }

    /**
     * Example for cmd 8: the request is a POST to URL_TABLE.get(8) with JSON response type, and
     * createDataVO(8) yields a ResTimeListVO for the reply.
     */
    private String getURL(Integer cmd) {
        String strUrl = ConstAPIURL.URL_TABLE.get(cmd);
        return strUrl;
    }

    @Override
    public void RequestError(Integer cmd, Integer errType, String msg) {
        if (mListener != null) {
            mListener.OnNetworkResponseError(cmd, errType, msg);
        }
    }

    @Override
    public void ResponseSuccess(Integer cmd, Integer status, JLIB_ResponseData resData) {
        // The VO is chosen by the command ID stored in the response data, not by cmd. When
        // createDataVO returns null, for example for command 33, parsing is skipped and success is
        // still reported with a null VO.
        BaseStructDataVO dataVO = createDataVO(resData.getCommandID());
        if (dataVO != null) {
            try {
                switch (resData.getResponseType()) {
                    case RESPONSE_TYPE_JSON: {
                        JSONObject jData = new JSONObject(resData.getResponseData());
                        dataVO.SetDataFromJsonObject(jData);
                    }
                    break;

                    case RESPONSE_TYPE_TEXT: {
                        dataVO.SetDataFromText(resData.getResponseData());
                    }
                    break;

                    case RESPONSE_TYPE_BINARY: {
                        dataVO.SetDataFromBinary(resData.getResponseData());
                    }
                    break;

                    case RESPONSE_TYPE_XML: {
                        dataVO.SetDataFromXML(resData.getResponseData());
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (mListener != null) {
                    mListener.OnNetworkResponseError(cmd, status, e.getMessage() != null ? e.getMessage() : "");
                }
                return;
            }
        }

        if (mListener != null) {
            // status is passed in the listener's second slot, which the interface names dataCmd.
            mListener.OnNetworkResponseSuccess(cmd, status, dataVO);
        }
    }

    public static interface OnResponseListener {
        public abstract void OnNetworkResponseError(Integer netCmd, Integer errCode, String message);

        public abstract void OnNetworkResponseSuccess(Integer netCmd, Integer dataCmd, BaseStructDataVO dataVO);
    }
}
