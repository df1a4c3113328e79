/*
 * Glance widget action that turns a tap on a home-screen widget into a background HTTP job. It
 * reads the device and element fields the widget attached to the click and builds an API path and
 * a JSON body. It then passes these, along with the token, to a one-time HttpRequestWorker through
 * WorkManager, so the request runs after onAction has already returned.
 */
package com.jalletro.qingzhou.home_widget

import android.content.Context

import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import androidx.work.BackoffPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf

import java.util.concurrent.TimeUnit

class HwInteractiveAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {

        // Only action is required, and the non-null assertion throws if it is missing; the other
        // parameters may be null, and token or the ids are then written as the text null.
        val action = parameters[ActionParameters.Key<String>("action")]!!
        val token = parameters[ActionParameters.Key<String>("token")]
        val elementId = parameters[ActionParameters.Key<Int>("element_id")]
        val deviceId = parameters[ActionParameters.Key<Int>("device_id")]
        val address = parameters[ActionParameters.Key<String>("address")]
        val deviceType = parameters[ActionParameters.Key<Int>("device_type")]
        val value = parameters[ActionParameters.Key<Int>("value")]

        var api = "controller"
        var payload = """
            {
                "element_id":$elementId,
                "type":2,
                "extr":{
                    "device_id":$deviceId,
                    "element_id":$elementId
                }
            }
        """.trimIndent()
        
        // Any value other than 1, including a missing one, selects the off endpoint.
        if (value == 1) {
            api = "$api/on"
        } else {
            api = "$api/off"
        }
        
        // Device type 4 sends an air instruction with its own payload
        if (deviceType == 4) {
            // Splits the comma-separated addresses and quotes each one, so "a,b" becomes the JSON
            // array ["a","b"]; address must be present for this device type.
            val addresses = address!!.split(",")
            val addressArray = addresses.joinToString(prefix = "[", postfix = "]", separator = ",") { "\"$it\"" }
            payload = """
                {
                    "type":${if (action == "air_temperature") 2 else 1},
                    "element_id":$elementId,
                    "value":${value},
                    "device_id":$deviceId,
                    "address":$addressArray
                }
            """.trimIndent()
            // Replaces the on/off path chosen above, so for this type value reaches the server
            // only inside the payload.
            api = "appJalletro/sendAirInstruction"
        }

        hwLog("payload:$payload")

        // Retries back off linearly from 10 seconds, and the job runs expedited while quota
        // allows, otherwise as ordinary work.
        val request = OneTimeWorkRequestBuilder<HttpRequestWorker>()
            .setInputData(workDataOf(
                "glanceId" to glanceId.toString(),
                "api" to api,
                "token" to token.toString(),
                "payload" to payload,
                "action" to action,
                "deviceId" to deviceId.toString(),
                "elementId" to elementId.toString(),
                "value" to value.toString(),
            ))
            
            .setBackoffCriteria(
                BackoffPolicy.LINEAR,
                10000,
                TimeUnit.MILLISECONDS
            )
            .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
            .build()

        WorkManager.getInstance(context)
            .enqueue(request)
    }
}
