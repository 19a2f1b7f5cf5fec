/*
 * Sends one HTTP request per call on an AsyncTask and reports the outcome to a
 * JLIB_OnNetworkListener on the main thread. doInBackground opens the connection, sets headers,
 * streams the body from the request object, and reads a 200 response as text. It wraps that text
 * only when the parsed result code is 1, and onPostExecute then calls ResponseSuccess or
 * RequestError. A static cookie string is shared by every instance and task, and removeListener
 * stops delivery without cancelling a running task.
 */
package com.ellafen.network;

import android.content.Context;
import android.os.AsyncTask;

import com.ellafen.network.consts.JLIB_ConstNet;
import com.ellafen.network.listener.JLIB_OnNetworkListener;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class JLIB_NetworkModule {

    private boolean useCookie = false;
    private Context mContext = null;
    protected JLIB_OnNetworkListener listener = null;
    private int request_send_status = 10;

    /**
     * Static, so a cookie captured by one task is sent by later requests from every module
     * instance until a request with cookie init resets it to null.
     */
    private static String cookies;

    protected JLIB_NetworkModule(Context context, JLIB_OnNetworkListener listener) {
        mContext = context;
        this.listener = listener;
    }

    protected void removeListener() {
        listener = null;
    }

    protected void sendRequestData(JLIB_RequestData request) {
        // A new task per call, since an AsyncTask instance can be executed only once.
        SendNetworkTask networkTask = new SendNetworkTask();
        networkTask.execute(request);//실데이터 전달됨
    }

    /**
     * These fields carry data from the background step to onPostExecute. reqStatus stays null when
     * no HTTP code was read, and rstMsg stays empty unless a 200 body was parsed.
     */
    private class SendNetworkTask extends AsyncTask<JLIB_RequestData, Integer, JLIB_ResponseData> {
        private Integer reqCommandID;//커맨드 아이디
        private Integer reqStatus;//요청코드
        String rstMsg = "";//응답메세지
        Integer rstCode = -1;//응답코드 -> json 응답의 규약 응답코드

        @Override
        protected JLIB_ResponseData doInBackground(JLIB_RequestData... param) {
            HttpURLConnection connector = null;
            JLIB_RequestData stuData = (JLIB_RequestData) param[0];//값을 여기서 받음


            //서버정보 가져오기
            URL url = null;
            reqCommandID = stuData.getCommandID();
            // Clearing before getConnector means this request itself goes out without a cookie
            // header.
            if (stuData.getCookieInit()) {
                cookies = null;
            }


            JLIB_ResponseData rstPickResponseData = null;
            try {
                url = new URL(stuData.getUrl());

                // getConnector also applies the headers, which must happen before getOutputStream
                // opens the connection, because request properties cannot be set once connected.
                connector = getConnector(url, stuData);

                if (connector != null) {

                    connector.setConnectTimeout(30000);    //타임아웃 시간설정 30초
                    connector.setDoInput(true);           //서버에서 읽기 모드 지정
                    connector.setDoOutput(true);           //서버로 쓰기 모드 지정
                    connector.setUseCaches(false);
                    connector.setInstanceFollowRedirects(true);


                    //파라메터전송
                    request_send_status = 16;
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(connector.getOutputStream());
                    DataOutputStream dos = stuData.setRequestParameters(bufferedOutputStream);

                    // The body must be fully written and closed before getResponseCode, which
                    // sends the request and waits for the reply.
                    dos.flush();
                    dos.close();
                    request_send_status = 15;

                    int rstHttpCode = connector.getResponseCode();         //요청후 응답코드 받기
                    reqStatus = rstHttpCode;

                    if (rstHttpCode == HttpURLConnection.HTTP_OK) {        //200 접속 성공

                        BufferedReader in = new BufferedReader(new InputStreamReader(connector.getInputStream()));
                        StringBuilder lines = new StringBuilder();
                        String responseText;

                        // readLine drops line endings, so each line is re-terminated with \n; a
                        // body "a\r\nb" becomes "a\nb\n".
                        while ((responseText = in.readLine()) != null) {

                            lines.append(responseText);
                            lines.append("\n");

                        }
                        in.close();
                        String json = lines.toString();

                        rstCode = JLIB_ResponseData.getRstCode(json);
                        rstMsg = JLIB_ResponseData.getRstCodeMessage(rstCode);
                        // A 200 reply alone is not success: only result code 1 yields response
                        // data and captures cookies. Other codes reach RequestError with rstMsg
                        // from getRstCodeMessage.
                        if (rstCode == 1) {
                            rstPickResponseData = new JLIB_ResponseData(stuData.getCommandID(), json.toString(), stuData.getResponseType());
                            getCookieFromHeader(connector.getHeaderFields());
                        }
                        request_send_status = 14;
                    } else {
                        //데이터 실패
                    }
                    connector.disconnect();
                } else {
                    //데이터 실패
                }
            } catch (Exception e) {
                // Any exception, including a malformed URL or a failed cast in getConnector,
                // disconnects and returns null, so onPostExecute reports RequestError.
                e.printStackTrace();
                if (connector != null) {
                    connector.disconnect();
                }
                //데이터 실패
                return null;
            }
            return rstPickResponseData;
        }


        /**
         * Runs on the main thread. Its listener parameter is the response from doInBackground, not
         * the callback, which is reached through JLIB_NetworkModule.this.
         */
        @Override
        protected void onPostExecute(JLIB_ResponseData listener) {
            // 리스너가 해제된 뒤에는 결과를 전달하지 않는다.
            if (JLIB_NetworkModule.this.listener == null) {
                return;
            }
            if (listener == null) {
                JLIB_NetworkModule.this.listener.RequestError(reqCommandID, reqStatus, rstMsg);
            } else {
                // If ResponseSuccess throws, the same command id and status are passed to
                // RequestError, so one request can produce both calls.
                try {
                    JLIB_NetworkModule.this.listener.ResponseSuccess(reqCommandID, reqStatus, listener);
                } catch (Exception e) {
                    e.printStackTrace();
                    JLIB_NetworkModule.this.listener.RequestError(reqCommandID, reqStatus, rstMsg);
                }
            }
        }

        @Override
        protected void onCancelled() {
            //데이터 실패
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        /**
         * Returns null when opening fails or setRequestMethod rejects the method; for example
         * "FOO" raises ProtocolException. A URL whose connection is not an HttpURLConnection fails
         * the cast, which escapes this catch and is caught by doInBackground.
         */
        private HttpURLConnection getConnector(URL url, JLIB_RequestData stuData) {
            HttpURLConnection connector = null;
            try {
                if (url.getProtocol().toLowerCase().equals("https")) {
                    HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
                    connector = conn;
                } else {
                    connector = (HttpURLConnection) url.openConnection();
                }
                connector.setRequestMethod(stuData.getMethod());
            } catch (IOException e) {
                connector = null;
            }

            setHeader(connector, stuData);

            return connector;
        }

        private void setHeader(HttpURLConnection urlCon, JLIB_RequestData stuData) {
            if (urlCon != null) {
                urlCon.setRequestProperty("Connection", "Keep-Alive");
                if (cookies != null) {
                    urlCon.setRequestProperty("cookie", cookies);
                }
                // The body delimiters written by JLIB_RequestDataExtrator are "--" plus this
                // boundary, so a change to either one must be made in all of them.
                if (stuData.getRequestType() == JLIB_ConstNet.RequestType.REQUEST_TYPE_MULTIPART) {//파일을 함께 보내는 멀티파트 전송
                    urlCon.setRequestProperty("Content-Type", "multipart/form-data; boundary=---------------------------14737809831466499882746641449");
                } else {
                    urlCon.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    urlCon.setRequestProperty("User-Agent", "Mozilla/5.0");//말그대로 유저에이전트를 설정한다. 브라우저가 웹페이지에 접속할때에는 자신의 정보를 웹서버에 전송한다. 그떄 이자신의정보가 user-agent이다.
                }
            }
        }

        /**
         * Captures cookies only when useCookie is set and no cookie is held, so the first captured
         * value stays until a cookie reset. Each Set-Cookie value is appended followed by ", ".
         */
        private void getCookieFromHeader(Map<String, List<String>> headerFields) {
            if (useCookie) {
                if (cookies == null) {
                    cookies = "";
                    if (headerFields.containsKey("Set-Cookie")) {
                        Collection<String> send = headerFields.get("Set-Cookie");
                        for (String str : send) {
                            cookies += str + ", ";
                        }
                    }
                }
            }
        }
    }

    static final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    };

}
