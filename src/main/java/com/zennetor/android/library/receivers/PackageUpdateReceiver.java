package com.zennetor.android.library.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zennetor.android.library.services.PackageUpdateService;

import logging.Logger;

/**
 * Listen for Package updates on the system. If a package update for the
 * current package is detected, then run the PackageUpdate Service.
 */
public class PackageUpdateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	Logger.log("PackageUpdateReceiver", intent.getDataString());
        	Logger.log("PackageUpdateReceiver", "package:" + context.getPackageName());
        	Logger.log("PackageUpdateReceiver", "action:" + intent.getAction());
        	// Package broadcasts carry data of the form "package:<name>", so this matches only
        	// updates to this app.
        	if (intent.getDataString().equals("package:" + context.getPackageName())) {
        		Logger.log("PackageUpdateReceiver", "Run Update Service");
		            // The received intent is reused, so the service gets the original action and
		            // package data.
		            intent.setClass(context, PackageUpdateService.class);
		            context.startService(intent);
		    } 
        }
}
