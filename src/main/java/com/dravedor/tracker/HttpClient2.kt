/*
 * Posts a JSON body to a URL and returns the response text, retrying when an attempt fails.
 * openConnection2 sets up each attempt's connection as a JSON POST with three-second connect and
 * read timeouts. postJson then writes the body and reads a 200 response, closing the reader and
 * connection on every path before it returns or tries again.
 */
package com.dravedor.tracker

import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

internal object HttpClient2 {

    private const val POST = "POST"

    /**
     * Each call opens a new connection object, so a retry never reuses the previous attempt's
     * connection.
     */
    private fun openConnection2(url: String) : HttpURLConnection {
        val con = URL(url).openConnection()
        con.readTimeout = 3 * 1000
        con.connectTimeout = 3 * 1000
        if (POST == POST) {
            con.setRequestProperty("Content-Type", "application/json")
            con.doInput = true
            con.doOutput = true
            con.useCaches = false
        }
        val conn = con as HttpURLConnection
        conn.requestMethod = POST
        return conn
    }

    fun postJson(url: String, obj: JSONObject): String {
        // There are at most four attempts, and a non-200 status or any exception moves on to the
        // next one. After the fourth attempt the method returns an empty string, which
        // KeepAliveRequest treats as no response.
        val max = 4
        for (i in 0 until max) {
            var reader : BufferedReader? = null
            var httpClientConnection: HttpURLConnection? = null
            try {
                val conn = openConnection2(url)
                httpClientConnection = conn
                val res: String
                if (POST == POST) {
                    val os = conn.outputStream
                    os.write(obj.toString().toByteArray(charset("utf-8")))
                    os.flush()
                    os.close()
                }
                if (conn.responseCode == 200) {
                    reader = BufferedReader(InputStreamReader(conn.inputStream))
                    val stringBuffer = StringBuilder()
                    // Lines are appended without separators, so a body of "a", a newline and "b"
                    // comes back as "ab".
                    while (reader.readLine()?.also { stringBuffer.append(it) } != null) {}
                    res = stringBuffer.toString()
                    try {
                        reader.close()
                        conn.disconnect()
                    } catch (ignored: Exception) {
                    }
                    return res
                } else {
                    try {
                        conn.disconnect()
                    } catch (ignored: Exception) {
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    reader?.close()
                    httpClientConnection?.disconnect()
                } catch (ignored: Exception) {
                }
            }
        }
        return ""
    }
}
