/*
 * Shows a paged help tutorial whose layouts, images, titles, texts and background colors come from
 * resource arrays named in the launching intent, falling back to the welcome arrays. onCreate
 * builds the view binding by hand, loads the arrays, sizes the dotted progress bar and wires up
 * the pager, the button and back handling; after that, page changes drive updatePageIndicator. On
 * a first start it also checks Google Play services, whose resolution dialog reports back through
 * onActivityResult, and starts database setup on a background scope. The typed arrays are held
 * until onDestroy recycles them.
 */
package com.zalneren.callsautoresponder.screen

import android.content.Intent
import android.content.res.TypedArray
import android.os.Bundle
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.Button
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.zalneren.callsautoresponder.ui.HorizontalDottedProgress
import com.zalneren.smsautoreplytextmessagepro.R
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelLazy
import androidx.viewbinding.ViewBindings as ViewBindingHelper
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.zalneren.callsautoresponder.CallsAutoresponderApplication
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ScreenBackAction
import unnamed.BillingViewModel
import unnamed.ClickHandler
import unnamed.DialogClickListener
import unnamed.DotsAnimation
import unnamed.DotsAnimationListener
import unnamed.HelpBinding
import unnamed.HelpPagerAdapter
import unnamed.StartupCoroutine
import unnamed.Logger2 as AppLogger
import unnamed.Logger2 as LogFormatter
import unnamed.PageChangeCallback
import unnamed.ResultSupplier
import unnamed.SettingsHandler

class Help : BaseActivity(), CoroutineScope, DialogClickListener {
    lateinit var job: Job
    /**
     * Read from the first_start extra in onCreate; only when it is true are the Play services
     * check and database setup run.
     */
    private var isFirstStart = false
    /**
     * This IO-dispatched scope is separate from job, so work launched here is not part of
     * coroutineContext below.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    private val viewModel = ViewModelLazy(
        BillingViewModel::class,
        { viewModelStore },
        ResultSupplier(9),
        { defaultViewModelCreationExtras }
    )
    private var activity: Help? = null

    lateinit var binding: HelpBinding

    /**
     * Set from the string array's length, which also sets the dot count and width.
     */
    private var numPages = 0
    lateinit var layoutNames: Array<String>
    /**
     * TypedArrays obtained in onCreate and recycled in onDestroy; they must not be read after
     * that.
     */
    lateinit var imageArray: TypedArray
    lateinit var titleArray: TypedArray
    lateinit var stringArray: TypedArray
    lateinit var backgroundColorArray: TypedArray

    private lateinit var statusStore: SettingsHandler

    /**
     * Starts the main screen with show_help_on_screen set; the new-task and clear-task flags put
     * it alone in a fresh task, so back does not return here.
     */
    fun openMainScreen() {
        val intent = Intent(this, MainActivity::class.java)
        intent.putExtra("show_help_on_screen", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    fun updatePageIndicator(
        position: Int,
    ) {
        // The non-null assertion requires the pager adapter to be set first, which onCreate does
        // before its first call here.
        val adapter = binding.pager.adapter!!
        // Done is shown on the item two before the end: with 5 adapter items, position 3 reads
        // done and every other position reads continue.
        val lastPage = adapter.itemCount - 2
        if (position == lastPage) {
            binding.button.text = resources.getString(R.string.btn_done)
        } else {
            binding.button.text = resources.getString(R.string.btn_continue)
        }

        // Animates only when the page differs from the dot's current position; forward moves use
        // the view's own animation, while backward moves build one here.
        if (position != binding.progress.getDotPosition()) {
            if (position > binding.progress.getDotPosition()) {
                binding.progress.startDotAnimation()
            } else {
                val current = binding.progress
                // The backward animation repeats indefinitely at the view's duration and a linear
                // rate; its callbacks go to a listener built with the progress view and 2.
                val animation: Animation = DotsAnimation(current)
                animation.duration = binding.progress.duration.toLong()
                animation.repeatCount = Animation.INFINITE
                animation.interpolator = LinearInterpolator()
                animation.setAnimationListener(
                    DotsAnimationListener(
                        binding.progress,
                        2
                    )
                )
                binding.progress.startAnimation(animation)
            }
        }
    }

    override fun doNegativeClick(id: Int) {
    }

    override fun doNeutraleClick(id: Int, isChecked: Boolean) {
    }

    /**
     * Only dialog id 55 is acted on: it opens the main screen, stores 4 under run_status, then
     * closes this screen; other ids are only logged.
     */
    override fun doPositiveClick(id: Int, isChecked: Boolean) {
        LogFormatter.logValue(id, "doPositiveClick id=", TAG)
        if (id == 55) {
            openMainScreen()
            statusStore.putInt(4, "run_status")
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AppLogger.info(TAG, "onActivityResult requestCode=$requestCode resultCode=$resultCode")

        when (requestCode) {
            // 1002 is the request code given to the error dialog in acquireGooglePlayServices; a
            // non-OK result asks Play services to make itself available, and an OK result checks
            // again.
            1002 -> if (resultCode != RESULT_OK) {
                AppLogger.debug(
                    TAG,
                    "This app requires Google Play Services. Please install " +
                            "Google Play Services on your device and relaunch this app."
                )
                GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
            } else {
                checkGooglePlayServices()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppLogger.info(TAG, "open help page")
        job = Job()
        val intent = intent
        isFirstStart = intent.getBooleanExtra("first_start", false)
        activity = this

        statusStore = SettingsHandler.getInstance(this)
        AppLogger.info(TAG, "onCreate isFirstTutorial=$isFirstStart")

        val view = layoutInflater.inflate(R.layout.help, null, false)
        // Views are looked up by hand, and a missing one throws with its resource name, so a
        // layout mismatch fails at once.
        val button = ViewBindingHelper.findChildViewById(view, R.id.btn_continue) as Button?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.btn_continue)
            )
        val progress = ViewBindingHelper.findChildViewById(view, R.id.dots_progress) as HorizontalDottedProgress?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.dots_progress)
            )
        val pager = ViewBindingHelper.findChildViewById(view, R.id.help_pager) as ViewPager2?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.help_pager)
            )
        val root = view as ConstraintLayout
        val binding = HelpBinding(root, button, progress, pager)
        this.binding = binding

        setContentView(root)

        // Button clicks and back presses both go through handlers built with this activity and 7.
        binding.button.setOnClickListener(ClickHandler(this, 7))


        AppLogger.debug(TAG, "initBackPressedCallback")
        onBackPressedDispatcher.addCallback(this) { ScreenBackAction(this@Help, 7).invoke() }

        // Each resource array id can be overridden by an intent extra; without one, the welcome
        // array is used.
        val layoutRes = intent.getIntExtra("help_layout_array", R.array.welcome_help_layout_array)
        val imagesRes = intent.getIntExtra("help_images_array", R.array.welcome_help_images_array)
        val titleRes = intent.getIntExtra("help_title_array", R.array.welcome_help_title_array)
        val stringRes = intent.getIntExtra("help_string_array", R.array.welcome_help_string_array)
        val backColorRes = intent.getIntExtra("help_image_background_color", R.array.welcome_help_image_background_color)

        val resources = getResources()
        layoutNames = resources.getStringArray(layoutRes)
        imageArray = resources.obtainTypedArray(imagesRes)
        titleArray = resources.obtainTypedArray(titleRes)
        stringArray = resources.obtainTypedArray(stringRes)
        backgroundColorArray = resources.obtainTypedArray(backColorRes)
        // The page count is taken from the string array alone.
        numPages = stringArray.length()
        AppLogger.info(TAG, "onCreate numPages=$numPages")

        val pagerAdapter = HelpPagerAdapter(
            this,
            supportFragmentManager,
            lifecycle
        )
        binding.pager.adapter = pagerAdapter
        binding.progress.setCount(stringArray.length())
        val param = binding.progress.getLayoutParams() as ViewGroup.LayoutParams
        // The dot bar is 60 pixels wide per page, so 4 pages give 240.
        param.width = stringArray.length() * 60
        binding.progress.setLayoutParams(param)
        // The indicator is set directly for page 0; later pages update through the registered
        // callback.
        updatePageIndicator(initialPage)
        binding.pager.registerOnPageChangeCallback(
            PageChangeCallback(this, 2)
        )

        if (isFirstStart) {
            checkGooglePlayServices()

            // Database setup is launched on the IO scope and not awaited, so the log below runs
            // right after the launch, not after setup finishes.
            scope.launch { StartupCoroutine.initDb(application as CallsAutoresponderApplication) }
            AppLogger.debug(TAG, "==== initDB")


        }


    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        AppLogger.info(TAG, "onRequestPermissionsResult requestCode=$requestCode")
        when (requestCode) {
            // Results for code 10 are consumed with no action; every other code goes to the
            // superclass.
            PERMISSIONS_CODE_REQUEST -> {
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    /**
     * Check if the device's Google Play Services is up to date.
     */
    fun checkGooglePlayServices() {
        AppLogger.info(TAG, "getResultsFromApi")
        // Check that Google Play services is available
        val g = GoogleApiAvailability.getInstance()
        // A result of 0 is ConnectionResult.SUCCESS, meaning the installed services meet this
        // library's minimum version.
        val isAvailable = g.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0
        AppLogger.debug("GoogleApiAvailability", "isGooglePlayServicesAvailable isAvailable=$isAvailable")
        if (!isAvailable) {
            acquireGooglePlayServices(g)
        }
    }

    /**
     * Attempt to resolve a missing, out-of-date, invalid or disabled Google
     * Play Services installation via a user dialog, if possible.
     */
    private fun acquireGooglePlayServices(g: GoogleApiAvailability) {
        AppLogger.debug("GoogleApiAvailability", "acquireGooglePlayServices")
        // The status is queried again so the exact error code reaches isUserResolvableError and
        // the dialog.
        val status = g.isGooglePlayServicesAvailable(this, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE)
        // Errors the user cannot resolve show nothing, and getErrorDialog may return null, hence
        // the safe call.
        if (g.isUserResolvableError(status)) {
            AppLogger.debug("GoogleApiAvailability", "showGooglePlayServicesAvailabilityErrorDialog")
            val dialog = g.getErrorDialog(this, status, 1002, null)
            dialog?.show()
        }
    }

    /**
     * This needs job, which onCreate creates; reading it earlier throws because job is lateinit.
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    override fun onDestroy() {
        // The isInitialized guards cover the case where onCreate threw, for example on a missing
        // view, before the arrays were obtained.
        if (::imageArray.isInitialized) imageArray.recycle()
        if (::titleArray.isInitialized) titleArray.recycle()
        if (::stringArray.isInitialized) stringArray.recycle()
        if (::backgroundColorArray.isInitialized) backgroundColorArray.recycle()
        super.onDestroy()
    }

    companion object {
        const val initialPage = 0
        private const val PERMISSIONS_CODE_REQUEST = 10
        private const val TAG = "Help"
    }
}
