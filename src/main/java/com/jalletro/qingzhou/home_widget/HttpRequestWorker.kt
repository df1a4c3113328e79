/*
 * Runs one widget action as a background WorkManager job. It stores the new widget value first,
 * then sends a JSON POST to the backend, and for on_status actions puts the old value back if the
 * request fails. doWork reads every input from the job's input data and calls saveWidgetData
 * before and after sendPostRequest. On a 2002 response code it rewrites the token, saves it and
 * resends once. sendPostRequest returns the body only for HTTP 200 and null otherwise, but
 * rethrows ConnectException so doWork can ask for a retry instead of failing.
 */
package com.jalletro.qingzhou.home_widget

import android.content.Context
import android.os.Build
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.jalletro.qingzhou.IS_PROD
import java.io.OutputStream
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HttpRequestWorker(private val context: Context, private val params: WorkerParameters) :
    CoroutineWorker(context, params) {


    override suspend fun doWork(): Result {
        // A key missing from the input data yields the literal string "null", since toString on a
        // null String? returns it.
        val api = params.inputData.getString("api").toString()
        val payload = params.inputData.getString("payload").toString()
        var token = params.inputData.getString("token").toString()
        val action = params.inputData.getString("action").toString()
        val deviceId = params.inputData.getString("deviceId").toString()
        val elementId = params.inputData.getString("elementId").toString()
        val value = params.inputData.getString("value").toString()
        val glanceId = params.inputData.getString("glanceId").toString()

        try {
            // 乐观先行，先更改前台值，更新前台画面
            saveWidgetData(context, action, deviceId, value)
            // 服务器发送请求
            var response = sendPostRequest(api, payload, token)
            // A non-200 status or a request error other than a refused connection gives null, so
            // `!!` throws and the generic catch rolls back and fails.
            val responseJson = JSONObject(response!!)
            val code = responseJson.getInt("code")
            // On code 2002 the token's middle colon-separated part is replaced by the response's
            // data, e.g. "a:b:c" with data "x" becomes "a:x:c"; a token with fewer than three
            // parts throws here and lands in the generic catch.
            if (code == 2002) {
                val segments = token.split(":")
                token = "${segments[0]}:${responseJson.getString("data")}:${segments[2]}"
                saveWidgetData(context, "pref_set_value", "token", token)
                // Only one resend is made; a null result here throws and goes to the generic
                // catch.
                response = sendPostRequest(api, payload, token)!!
            }
            // 请求成功，再次保存前台值
            saveWidgetData(context, action, deviceId, value)
                hwLog("Response: $response")
            return Result.success()
        } catch (e: ConnectException) {
            // A retry runs doWork again, which reapplies the optimistic value before sending.
            rollbackPower(action, this, deviceId, value)
            hwLog("Connection failed: ${e.message}")
            return Result.retry()
        } catch (e: Exception) {
            rollbackPower(action, this, deviceId, value)
            return Result.failure()
        }

    }

    private suspend fun sendPostRequest(api: String, payload: String, token: String): String? {
        // Network work runs on the IO dispatcher so the worker's coroutine is not blocked.
        return withContext(Dispatchers.IO) {
            try {
                val url =
                    URL("${if(IS_PROD) "https://api.example-vendor.example/index.php/" else "http://api-test.example-vendor.example/index.php/"}$api")
                hwLog("url: $url")
                val connection = url.openConnection() as HttpURLConnection
                connection.apply {
                    requestMethod = "POST"
                    setRequestProperty("Content-Type", "application/json; charset=UTF-8")
                    setRequestProperty("Accept", "application/json")
                    setRequestProperty("Authorization", token)
                    setRequestProperty("app-package", "com.jalletro.qingzhou")
                    setRequestProperty("app-version-name", getAppVersionName(this@HttpRequestWorker.context))
                    setRequestProperty("app-version-code", getAppVersionCode(this@HttpRequestWorker.context).toString())
                    setRequestProperty("device-system", "android")
                    setRequestProperty("device-version", Build.VERSION.RELEASE)
                    setRequestProperty("device-brand", Build.BRAND)
                    // Any language other than zh, including a missing configuration, is sent as
                    // en_US.
                    setRequestProperty("app-locale", when(this@HttpRequestWorker.context.resources?.configuration?.locale?.language){
                        "zh" -> "zh_CN"
                        else -> "en_US"
                    })
                    doOutput = true
                    connectTimeout= 10000 // 10 秒
                    readTimeout= 10000 // 10 秒
                }

                val outputStream: OutputStream = connection.outputStream
                // toByteArray encodes as UTF-8 by default, matching the Content-Type header.
                outputStream.write(payload.toByteArray())
                outputStream.flush()
                outputStream.close()

                val responseCode = connection.responseCode
                // Only 200 returns the body; any other status, even another 2xx, gives null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    val inputStream = connection.inputStream
                    val response = inputStream.bufferedReader().use { it.readText() }
                    inputStream.close()
                    connection.disconnect()
                    return@withContext response
                } else {
                    hwLog("Request failed with code: $responseCode")
                    return@withContext null
                }
            } catch (e: Exception) {
                hwLog("Error during POST request" + e.message)
                // ConnectException is passed up so doWork can retry; other errors become null.
                if (e is ConnectException) throw e
                return@withContext null
            }
        }
    }

    //    请求报错，回滚前台值
    private fun rollbackPower(action: String, worker: HttpRequestWorker, deviceId: String, value: String) {
        // Only on_status is reverted: "0" becomes "1" and any other value becomes "0", e.g. a
        // failed "1" is stored back as "0".
        if(action == "on_status") {
            saveWidgetData(worker.context, action, deviceId, if (value == "0") "1" else "0")
        }
    }
}
