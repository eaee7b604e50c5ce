/*
 * Fills the ringing screen from the launching intent's extras. On Accept or Decline it starts
 * MainActivity with the matching action and a copy of all those extras, then finishes, so only the
 * reply intent carries the choice forward.
 */
package com.dranelio.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

/**
 * The ringing screen reopened from the incoming-call notification. Accept and Decline go back to
 * [MainActivity] as the notification actions do, with the same extras.
 */
class CallActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        val callerName = intent.getStringExtra("callerName")
        // An empty or missing name falls back to the caller id, which may itself be null.
        findViewById<TextView>(R.id.caller_name).text =
            if (callerName.isNullOrEmpty()) intent.getStringExtra("callerId") else callerName
        // A missing call type is formatted into the label as audio.
        findViewById<TextView>(R.id.call_type).text =
            getString(R.string.incoming_call, intent.getStringExtra("callType") ?: "audio")
        findViewById<Button>(R.id.accept).setOnClickListener { answer("com.dranelio.app.ACTION_ACCEPT_CALL") }
        findViewById<Button>(R.id.decline).setOnClickListener { answer("com.dranelio.app.ACTION_DECLINE_CALL") }
    }

    private fun answer(action: String) {
        val reply = Intent(this, MainActivity::class.java).setAction(action).putExtras(intent)
        // MainActivity is singleTop: the running one gets the reply in onNewIntent.
        reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(reply)
        finish()
    }
}
