@file:JvmName("FakeDownloadRemoteKt")

package com.welvazo.generalremotelib.tools.fakedownload

import android.os.CountDownTimer
import android.os.Handler
import com.welvazo.generalremotelib.tools.MyUtils
import com.valderen.android.ui.ProgressDialogController
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

const val METHOD_SET_MAX = "setMax"
const val DURATION_INTERVAL = 1000
/**
 * The timer runs 60000 ms with a 1000 ms tick, so about 60 ticks.
 */
const val DURATION_UPDATES = 60000L
const val METHOD_GET_PROGRESS = "getProgress"
const val METHOD_SET_PROGRESS = "setProgress"

class FakeDownloadRemote(var dismiss: Boolean = false) {


    fun startFakeDownload(pdc: ProgressDialogController) {
        try {
            val progressDialogControllerClass = pdc.javaClass

            // Must match the controller's field name; otherwise NoSuchFieldException is caught and
            // no progress is shown.
            val progressField = progressDialogControllerClass.getDeclaredField("progress")
            progressField.isAccessible = true

            val progressDialogClass = progressField.type
            // getDeclaredMethod only finds methods declared on the field's own type, not inherited
            // ones.
            val progressSetMax = progressDialogClass.getDeclaredMethod(METHOD_SET_MAX, Int::class.java)
            val progressSetProgress = progressDialogClass.getDeclaredMethod(METHOD_SET_PROGRESS, Int::class.java)
            val progressGetProgress = progressDialogClass.getDeclaredMethod(METHOD_GET_PROGRESS)

            val progressAsObject = progressField.get(pdc)

            // The no-argument Handler uses the calling thread's Looper, so this must run on a
            // Looper thread.
            Handler().postDelayed({
                invokeIntervals(progressSetMax, progressSetProgress, progressGetProgress, progressAsObject).start()
            },500)
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs a timer that gives the illusion of updates being received and updates the dialog change
     * @param progressSetMax
     * @param progressSetProgress
     * @param progressGetProgress
     * @param progressAsObject
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    private fun invokeIntervals(progressSetMax: Method, progressSetProgress: Method,
                                progressGetProgress: Method, progressAsObject: Any): CountDownTimer {

        //sets the maximum value of the dialog that will indicate when its finished
        progressSetMax.invoke(progressAsObject, 100)

        //sets the timer to fake a messages arriving from the remote
        //advances the progress towards 100 with varying step sizes to support illusion of download
        return MyUtils.makeTimer(DURATION_UPDATES, DURATION_INTERVAL, object : MyUtils.OnTimerListener {

            override fun onIntervalTick(millisUntilFinished: Long) {

                // dismiss only skips ticks; the timer itself keeps running until it finishes.
                if (dismiss){
                    println("disimssing")
                    return
                } else
                    println("showing")

                try {
                    //gets current progress
                    var progress = (progressGetProgress.invoke(progressAsObject) as Int)

                    //dynamically changed the step amount and determines the progress step per
                    //time interval, stops updating once progress reaches 97
                    val stepAmount = if(progress < 20) 5 else if(progress < 32) 3 else
                        if(progress < 42) 2 else if (progress < 52) 1 else if (progress >= 97) return else 2

                    progress = progress.plus(stepAmount)

                    //sets new progress value
                    progressSetProgress.invoke(progressAsObject, progress)
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                } catch (e: InvocationTargetException) {
                    e.printStackTrace()
                }

            }

            override fun onTimerFinish() {}
        })
    }
}
