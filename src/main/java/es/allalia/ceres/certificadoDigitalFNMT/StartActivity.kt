package es.allalia.ceres.certificadoDigitalFNMT

import android.app.Activity
import android.content.Context
import android.content.Intent

/** Starts the activity T of this app. */
inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
