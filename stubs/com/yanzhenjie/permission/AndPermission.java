// Stand-in for AndPermission: checks the permissions with ContextCompat (asks the user nothing) and reports granted or denied.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AndPermission {
    private AndPermission() {
    }

    public static Request with(Activity activity) {
        return new CheckRequest(activity);
    }

    public static Request with(Fragment fragment) {
        return new CheckRequest(fragment.requireContext());
    }

    public static Request with(Context context) {
        return new CheckRequest(context);
    }

    private static final class CheckRequest implements Request {
        private final Context mContext;
        private final List<String> mPermissions = new ArrayList<>();
        private Action mGranted;
        private Action mDenied;

        CheckRequest(Context context) {
            mContext = context;
        }

        @Override
        public Request permission(String... permissions) {
            mPermissions.addAll(Arrays.asList(permissions));
            return this;
        }

        @Override
        public Request permission(String[]... groups) {
            for (String[] group : groups) mPermissions.addAll(Arrays.asList(group));
            return this;
        }

        @Override
        public Request onGranted(Action granted) {
            mGranted = granted;
            return this;
        }

        @Override
        public Request onDenied(Action denied) {
            mDenied = denied;
            return this;
        }

        @Override
        public void start() {
            List<String> denied = new ArrayList<>();
            for (String p : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
            }
            if (denied.isEmpty()) {
                if (mGranted != null) mGranted.onAction(new ArrayList<>(mPermissions));
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }
}
