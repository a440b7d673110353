/*
 * An abstract activity base for a report screen. onCreate inflates the RequestBinding layout, lets
 * the subclass fill in the content and header, sets up the toolbar, hides the footer and wires the
 * send button. Sending joins the optional email, the message and any extra info into one text. It
 * submits that text through ReportViewModel with a type taken from reportType, then shows a
 * snackbar whose dismissal closes the screen. The coroutine context pairs a SupervisorJob made in
 * onCreate with the main dispatcher.
 */
package com.zalneren.callsautoresponder.screen

import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.zalneren.smsautoreplytextmessagepro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import unnamed.ReportViewModel
import unnamed.RequestBinding
import kotlin.coroutines.CoroutineContext

abstract class Request : AppCompatActivity(), CoroutineScope {
    private val viewModel: ReportViewModel by viewModels { ReportViewModel.factory() }
    /**
     * A value of 1 sends the type "feature"; any other value, including the default 0, sends
     * "bug".
     */
    var reportType = 0

    private lateinit var job: Job
    /**
     * job is lateinit, so reading this before onCreate assigns it throws.
     */
    override val coroutineContext: CoroutineContext get() = job + Dispatchers.Main
    private lateinit var binding: RequestBinding
    abstract fun bindHeader(titleView: TextView, iconView: ImageView, desc: Int?)
    abstract fun setupContent()


    private fun bindSendButton() {
        findViewById<Button>(R.id.btn_send).setOnClickListener { view: View ->
            sendReport()
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = resources.getString(R.string.app_label)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // The up arrow is tinted white to match the toolbar style.
        binding.toolbar.navigationIcon?.setTint(resources.getColor(R.color.white))
    }

    /**
     * sendReport calls this after appending the message; as written it adds nothing.
     */
    fun appendExtraInfo(sb: StringBuilder) {}

    fun sendReport() {
        if (binding.message.text == null || TextUtils.isEmpty(binding.message.text.toString())) finish()

        val type: String = if (reportType == 1) "feature" else "bug"
        val message: String = binding.message.text.toString()
        val description: String? = if (binding.email.text != null) binding.email.text.toString() else null

        val messageToSend = StringBuilder()
        if (!TextUtils.isEmpty(description)) messageToSend.append(" email: ").append(description).append(" ")

        messageToSend.append(message)
        appendExtraInfo(messageToSend)

        // The report is submitted and the snackbar shown only when the message is non-empty.
        if (!TextUtils.isEmpty(message)) {
            viewModel.submitReport(type, messageToSend.toString())
            Snackbar.make(
                findViewById<View>(android.R.id.content),
                R.string.toast_report_sent,
                Snackbar.LENGTH_LONG
            ).addCallback(object : Snackbar.Callback() {
                // The screen closes only once the snackbar goes away, whether by timeout or by
                // swipe.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    finish()
                }
            }).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The job is created first, so coroutineContext is usable from the start of creation.
        job = SupervisorJob()
        super.onCreate(savedInstanceState)
        binding = RequestBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        setupContent()
        // This must run after binding is set, because setupToolbar reads binding.toolbar.
        initViews()
        binding.footer.visibility = footerVisibility
        bindSendButton()
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // This is the up arrow enabled in setupToolbar.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The value is always GONE, so the footer is hidden on every report screen.
     */
    val footerVisibility: Int
        get() = View.GONE

    fun initViews() {
        bindHeader(findViewById(R.id.text), findViewById(R.id.type_image), -1)
        setupToolbar()
    }

    companion object
}
