package com.zennetor.android.refresh.data.di.interceptors

import al.d0_2
import al.w_2

import android.net.Uri

class SensorDataInterceptor : w_2 {

    companion object

    override fun a(chain: w_2.a_2): d0_2 {
        val request = chain.e()
        val uri = Uri.parse(request.j().toString())
        val pathSegments = uri.getPathSegments()

        // Only the last path segment is checked, ignoring case. The return means the header is set
        // once, for the first matching category.
        RequestCategory.entries.forEach {
            if (pathSegments.last().contains(it.value, true)) {
                val sensorData = z4.a_2.a()
                return chain.b(request.h().a("x-acf-sensor-data", sensorData).b())
            }
        }

        // With no matching category, the request is passed on as is.
        return chain.b(request)
    }
}
