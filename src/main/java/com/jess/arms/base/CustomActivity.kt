/*
 * Abstract AppCompatActivity base that joins IActivity and ActivityLifecycleable and adds no
 * members.
 */
package com.jess.arms.base

import android.support.v7.app.AppCompatActivity
import com.jess.arms.base.delegate.IActivity
import com.jess.arms.integration.lifecycle.ActivityLifecycleable

abstract class CustomActivity : AppCompatActivity(), IActivity, ActivityLifecycleable
{

}
