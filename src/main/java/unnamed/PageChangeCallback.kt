package unnamed

import androidx.viewpager2.widget.ViewPager2
import com.zalneren.callsautoresponder.screen.Help

/**
 * Page changes of the help screen (kind 2): the last, empty page ends the help (on the first start
 * through the same path as dialog 55, back to the main screen); other pages update the indicator.
 */
class PageChangeCallback(val help: Help, val kind: Int) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val adapter = help.binding.pager.adapter ?: return
        if (position == adapter.itemCount - 1) {
            if (help.intent.getBooleanExtra("first_start", false)) {
                help.doPositiveClick(55, false)
            } else {
                help.finish()
            }
        } else {
            help.updatePageIndicator(position)
        }
    }
}
