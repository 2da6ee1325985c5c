/*
 * Adds a sensor-data header to requests whose last URL path segment contains, ignoring case, the
 * value of any RequestCategory entry. Other requests pass through unchanged.
 */
package com.zennetor.android.refresh.data.di.interceptors

import okhttp3.Interceptor
import okhttp3.Response
import sensor.SensorData

import android.net.Uri

class SensorDataInterceptor : Interceptor {

    companion object {}

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val uri = Uri.parse(request.url.toString())
        val pathSegments = uri.getPathSegments()

        RequestCategory.entries.forEach {
            // Returns at the first matching entry, so the header is added only once even when
            // several entries match.
            if (pathSegments.last().contains(it.value, true)) {
                val sensorData = SensorData.getSensorData()
                return chain.proceed(request.newBuilder().addHeader("x-acf-sensor-data", sensorData).build())
            }
        }

        return chain.proceed(request)
    }
}
