/*
 * Shows an announcement screen whose theme comes from the launching intent, falling back to the
 * announcement theme if the extra is absent. Closing or confirming only finishes the screen, while
 * declining finishes with the opt-out result code so the caller can react.
 */
package com.talvario.realtimealert.core.alert.ui

import android.os.Bundle
import android.widget.Button
import com.talvario.realtimealert.core.R
import com.talvario.realtimealert.core.util.Constants.ANNOUNCEMENT_THEME_KEY
import com.talvario.realtimealert.core.util.Constants.RESULT_OPT_OUT
import androidx.appcompat.app.AppCompatActivity

class JalsaVioAnnouncementActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        val theme = intent.getIntExtra(
            ANNOUNCEMENT_THEME_KEY,
            R.style.Theme_RealTimeAlert_Announcement
        )
        // The theme must be set before super.onCreate and inflation so the views pick it up.
        setTheme(theme)
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hard_brake_announcement)

        findViewById<Button>(R.id.toolbarCloseLabel)!!.setOnClickListener {
            finish()
        }

        findViewById<Button>(R.id.confirm)!!.setOnClickListener {
            finish()
        }

        // Declining opts the user out of these announcements
        findViewById<Button>(R.id.decline)!!.setOnClickListener {
            setResult(RESULT_OPT_OUT)
            finish()
        }
    }
}
