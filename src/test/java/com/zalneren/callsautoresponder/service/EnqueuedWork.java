package com.zalneren.callsautoresponder.service;

import android.app.job.JobWorkItem;
import android.content.Intent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Robolectric's job scheduler drops the work of JobIntentService.enqueueWork; this keeps each work
 * intent as it is wrapped, so a test can hand it to the service as the system would.
 */
@Implements(JobWorkItem.class)
public class EnqueuedWork {
    public static final List<Intent> intents = new CopyOnWriteArrayList<>();

    @RealObject
    private JobWorkItem real;

    @Implementation
    protected void __constructor__(Intent intent) {
        intents.add(intent);
        Shadow.invokeConstructor(JobWorkItem.class, real, ClassParameter.from(Intent.class, intent));
    }
}
