package com.belbera.callshow.mszrhi8;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.b.perfume.F;

import unnamed.nq0;

public class Gzggui8Activity extends FragmentActivity {
    // Handler that every lifecycle callback of this activity is forwarded to
    public final IActivityLifecycle proxy = F.getProxy(nq0.a(""));

    public Gzggui8Activity() {
        if (null != proxy) {
            proxy.setActivity(this);
        }
    }

    public void finish() {
        super.finish();

        if (null != proxy) {
            proxy.finish();
        }
    }

    public Resources getResources() {
        return null == proxy ? super.getResources() : proxy.getResources(super.getResources());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != proxy) {
            proxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (null != proxy) {
            proxy.onAttachedToWindow();
        }
    }

    public void onBackPressed() {
        if (null != proxy && !proxy.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (null != proxy) {
            proxy.onCreate(bundle);
        } else {
            finish();
        }
    }

    public void onDestroy() {
        super.onDestroy();

        if (null != proxy) {
            proxy.onDestroy();
        }
    }

    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != proxy) {
            proxy.onDetachedFromWindow();
        }
    }

    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (null != proxy) {
            proxy.onNewIntent(intent);
        }
    }

    public void onPause() {
        super.onPause();

        if (null != proxy) {
            proxy.onPause();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (null != proxy) {
            proxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onRestart() {
        super.onRestart();

        if (null != proxy) {
            proxy.onRestart();
        }
    }

    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);

        if (null != proxy) {
            proxy.onRestoreInstanceState(bundle);
        }
    }

    public void onResume() {
        super.onResume();

        if (null != proxy) {
            proxy.onResume();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        if (null != proxy) {
            proxy.onSaveInstanceState(bundle);
        }
    }

    public void onStart() {
        super.onStart();

        if (null != proxy) {
            proxy.onStart();
        }
    }

    public void onStop() {
        super.onStop();

        if (null != proxy) {
            proxy.onStop();
        }
    }
}
