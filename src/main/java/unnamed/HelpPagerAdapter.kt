package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zalneren.callsautoresponder.screen.Help

/**
 * Pages of the help screen: one per entry of its arrays, then an empty last page whose selection
 * ends the help (see PageChangeCallback).
 */
class HelpPagerAdapter(val help: Help, fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = help.stringArray.length() + 1

    override fun createFragment(position: Int): Fragment =
        HelpPageFragment().apply { arguments = Bundle().apply { putInt("position", position) } }
}

/** One help page: the layout named by the page's entry, with its image, title, text and colour. */
class HelpPageFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val help = requireActivity() as Help
        val position = requireArguments().getInt("position")
        if (position >= help.stringArray.length()) {
            return View(inflater.context)
        }
        val layout = resources.getIdentifier(help.layoutNames[position], "layout", requireContext().packageName)
        val view = inflater.inflate(layout, container, false)
        view.findViewById<ImageView>(com.zalneren.smsautoreplytextmessagepro.R.id.help_page_image)
            ?.setImageDrawable(help.imageArray.getDrawable(position))
        view.findViewById<TextView>(com.zalneren.smsautoreplytextmessagepro.R.id.help_page_title)?.text =
            help.titleArray.getText(position)
        view.findViewById<TextView>(com.zalneren.smsautoreplytextmessagepro.R.id.help_page_text)?.text =
            help.stringArray.getText(position)
        view.setBackgroundColor(help.backgroundColorArray.getColor(position, 0))
        return view
    }
}
