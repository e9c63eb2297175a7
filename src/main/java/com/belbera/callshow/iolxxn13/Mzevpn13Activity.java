/*
 * Makes a FragmentActivity into a shell for an IActivityLifecycle delegate obtained from
 * F.getProxy while the object is being constructed. The activity registers itself with the
 * delegate in the constructor and then relays each lifecycle and window event to it, mostly after
 * calling the FragmentActivity version. onBackPressed and getResources ask the delegate first and
 * use the base class only as a fallback. Every method checks for a null delegate, and onCreate
 * ends the activity when none exists.
 */
package com.belbera.callshow.iolxxn13;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.component.IActivityLifecycle;

import com.b.perfume.F;

import unnamed.nq0;

public class Mzevpn13Activity extends FragmentActivity{
    // Every lifecycle callback is forwarded to this proxy; without it the activity finishes on create.
    public final IActivityLifecycle lifecycle = F.getProxy(nq0.a(""));

    /**
     * The field initializer has already run by this point. Registering this here lets the delegate
     * hold its host before onCreate.
     */
    public Mzevpn13Activity() {
        if(lifecycle == null){
            return;
        }
        lifecycle.setActivity(this);
    }

    /**
     * The base finish runs before the delegate hears of it. onCreate's null branch also reaches
     * here, and then it stops at the check after super.finish.
     */
    @Override
    public void finish() {
        super.finish();
        if(lifecycle == null){
            return;
        }
        lifecycle.finish();
    }

    /**
     * The Resources the delegate returns replace the framework's for this activity. If lifecycle
     * is still null, for example during the superclass constructor, the base Resources are
     * returned unchanged.
     */
    @Override
    public Resources getResources() {
        if(null == lifecycle){
            return super.getResources();
        }
        return lifecycle.getResources(super.getResources());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(lifecycle == null){
            return;
        }
        lifecycle.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(lifecycle == null){
            return;
        }
        lifecycle.onAttachedToWindow();
    }

    /**
     * The delegate's boolean chooses the path: true consumes the press, false lets
     * FragmentActivity handle it. Without a delegate, nothing happens at all.
     */
    @Override
    public void onBackPressed() {
        if(lifecycle == null){
            return;
        }
        if (!lifecycle.onBackPressed()){
            super.onBackPressed();
        }
    }

    /**
     * With no delegate, the activity is finished immediately after the required super call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(lifecycle == null){
            finish();
            return;
        }
        lifecycle.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(lifecycle == null){
            return;
        }
        lifecycle.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(lifecycle == null){
            return;
        }
        lifecycle.onDetachedFromWindow();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(lifecycle == null){
            return;
        }
        lifecycle.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(lifecycle == null){
            return;
        }
        lifecycle.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(lifecycle == null){
            return;
        }
        lifecycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if(lifecycle == null){
            return;
        }
        lifecycle.onRestart();
    }

    /**
     * The framework restores saved view state first, then the delegate reads the same bundle.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(lifecycle == null){
            return;
        }
        lifecycle.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if(lifecycle == null){
            return;
        }
        lifecycle.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(lifecycle == null){
            return;
        }
        lifecycle.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        if(lifecycle == null){
            return;
        }
        lifecycle.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        if(lifecycle == null){
            return;
        }
        lifecycle.onStop();
    }
}
