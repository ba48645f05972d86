package com.ellerix.assistant.service;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Intent;
import android.os.Bundle;

/**
 * A screenless activity that asks the user to make this app the default SMS app. RoleManager
 * requires API 29+.
 */
public class RequestSmsPermissionActivity extends Activity {
    // request code for the default SMS role request
    public final static int REQUEST_CODE = 200;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // The user's result is passed back to the caller whatever the request code, and the
        // activity then closes.
        setResult(resultCode);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final RoleManager roleManager = getSystemService(RoleManager.class);
        // check whether the SMS role is available on this device
        final boolean isRoleAvailable = roleManager.isRoleAvailable(RoleManager.ROLE_SMS);
        if (isRoleAvailable) {

            // check whether the app already holds the SMS role
            final boolean isRoleAlreadyHeld = roleManager.isRoleHeld(RoleManager.ROLE_SMS);
            if (!isRoleAlreadyHeld) {

                Intent changeUserRole = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS);

                // the user's choice is delivered to onActivityResult()
                startActivityForResult(changeUserRole, REQUEST_CODE);
                return;
            }
            // the app already holds the role
            setResult(RESULT_OK);
        }
        // No request was started: close at once; an unavailable role leaves RESULT_CANCELED.
        finish();
    }

}
