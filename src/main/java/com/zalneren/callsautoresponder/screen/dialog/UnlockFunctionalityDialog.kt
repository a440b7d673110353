/*
 * Shows a purchase prompt with up to two unlock options, a feature and its parent feature, each
 * with a description, an optional price and an action button. The Factory stores both UnlockData
 * items as parcelable arguments. onCreateDialog reads them back, fills the inflated layout and
 * wires the buttons through setupButtons. An action click passes that option's sku and appFeature
 * to the host context, which onAttach requires to be an UnlockListener, and then closes the
 * dialog.
 */
package com.zalneren.callsautoresponder.screen.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalneren.smsautoreplytextmessagepro.R.id as ResId
import com.zalneren.smsautoreplytextmessagepro.R.layout as ResLayout
import com.zalneren.smsautoreplytextmessagepro.R.string as ResString
import com.zalneren.smsautoreplytextmessagepro.R.style as ResStyle

class UnlockFunctionalityDialog: DialogFragment() {

    private var feature: UnlockData? = null
    private var parentFeature: UnlockData? = null
    private var listener: UnlockListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host context must implement UnlockListener; if it does not, a ClassCastException is
        // rethrown and attaching fails.
        try {
            listener = context as UnlockListener
        } catch (e: ClassCastException) {
            throw ClassCastException((context.toString()
                    + " must implement NoticeDialogListener"))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // These keys must match the ones written in newInstance; a missing key leaves the field
        // null and that section is not filled.
        feature = arguments?.getParcelable("unlockFeature")
        parentFeature = arguments?.getParcelable("unlockParentFeature")

        // The price is inserted by literal replacement, not String.format. For example, a template
        // "Only %s" with price "1.99" gives "Only 1.99".
        val only = resources.getString(ResString.only_price)
        val view = layoutInflater.inflate(ResLayout.unlock_functionality_dialog, null)
        val descTv = view.findViewById<TextView>(ResId.unlock_description)
        val priceTv = view.findViewById<TextView>(ResId.unlock_price)
        if (feature != null) {
            descTv.text = resources.getString(feature!!.descResId)
            // An empty price hides the price line instead of showing the template with nothing
            // filled in.
            if (feature!!.price.isEmpty()) {
                priceTv.visibility = View.GONE
            } else {
                priceTv.text = only.replace("%s", feature!!.price, false)
            }
        }
        val descTvP = view.findViewById<TextView>(ResId.unlock_parent_description)
        val priceTvP = view.findViewById<TextView>(ResId.unlock_parent_price)
        if (parentFeature != null) {
            descTvP.text = resources.getString(parentFeature?.descResId!!)
            if (parentFeature!!.price.isEmpty()) {
                priceTvP.visibility = View.GONE
            } else {
                priceTvP.text = only.replace("%s", parentFeature!!.price, false)
            }
        }
        // A null resource id means that option is absent, so setupButtons leaves its button
        // without text or a click handler.
        setupButtons(view, feature?.buttonResId, parentFeature?.buttonResId)
        val builder = AlertDialog.Builder(requireActivity(), ResStyle.CustomAlertDialog)
        builder.setView(view)
        val alert = builder.create()
        // A transparent window background keeps the default dialog frame from drawing behind the
        // custom layout.
        alert.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        return alert
    }

    private fun setupButtons(view: View, unlockBtn1: Int?, unlockBtn2: Int?) {
        // The safe call means a layout without a close icon is tolerated.
        view.findViewById<ImageView>(ResId.closeDialog)?.setOnClickListener(View.OnClickListener { onCloseClicked() })
        unlockBtn1?.let {
            val btn = view.findViewById<Button>(ResId.first_action_btn)
            btn.text = resources.getString(unlockBtn1)
            btn.setOnClickListener(View.OnClickListener { onFirstActionClicked() })
        }
        unlockBtn2?.let {
            val btn = view.findViewById<Button>(ResId.second_action_btn)
            btn.text = resources.getString(unlockBtn2)
            btn.setOnClickListener(View.OnClickListener { onSecondActionClicked() })
        }
    }

    private fun onCloseClicked() {
        dismiss()
    }

    private fun onFirstActionClicked() {
        // The dialog closes even when no feature or listener is set.
        feature?.let { listener?.onUnlockRequested(it.sku, it.appFeature) }
        dismiss()
    }

    private fun onSecondActionClicked() {
        parentFeature?.let { listener?.onUnlockRequested(it.sku, it.appFeature) }
        dismiss()
    }

    interface UnlockListener {
        fun onUnlockRequested(sku: String, appFeature: String)
    }

    /**
     * One purchasable option. descResId and buttonResId are string resource ids, and price is
     * shown as given.
     */
    data class UnlockData(
        val price: String,
        val sku: String,
        val appFeature: String,
        val descResId: Int,
        val buttonResId: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * The write order, three strings then two ints, must match the read order in
         * createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(price)
            writeString(sku)
            writeString(appFeature)
            writeInt(descResId)
            writeInt(buttonResId)
        }

        companion object CREATOR : Parcelable.Creator<UnlockData> {
            override fun createFromParcel(parcel: Parcel): UnlockData = with(parcel) {
                // The non-null assertions hold because writeToParcel only writes non-null String
                // properties.
                UnlockData(readString()!!, readString()!!, readString()!!, readInt(), readInt())
            }

            override fun newArray(size: Int): Array<UnlockData?> = arrayOfNulls(size)
        }

    }

    companion object Factory {
        /**
         * Both options are required here, so dialogs built through this factory always have both
         * sections filled.
         */
        fun newInstance(unlockFeature: UnlockData, unlockParentFeature: UnlockData): UnlockFunctionalityDialog {
            val dialog = UnlockFunctionalityDialog()

            val args = Bundle()
            args.putParcelable("unlockFeature", unlockFeature)
            args.putParcelable("unlockParentFeature", unlockParentFeature)

            dialog.arguments = args
            return dialog
        }
    }
}
