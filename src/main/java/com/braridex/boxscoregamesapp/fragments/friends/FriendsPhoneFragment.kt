/*
 * Reads every phone number from the contacts provider, groups the numbers by contact and lists one
 * row per contact. Tapping invite opens a text message at once when the contact has one number, or
 * first shows a dialog with a row per number. Either way sendInvite builds an smsto intent with an
 * invite text that contains the url_home string.
 */
package com.braridex.boxscoregamesapp.fragments.friends

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.databinding.FriendsListFragmentBinding
import com.braridex.boxscoregamesapp.databinding.FriendsMultipleNumbersDialogBinding
import com.braridex.boxscoregamesapp.databinding.FriendsNumberRowBinding
import com.braridex.boxscoregamesapp.databinding.FriendsRowBinding
import com.braridex.boxscoregamesapp.utils.PermissionUtils

/**
 * The phone's contacts that have a number. Invite opens a text message to the contact, after a
 * choice of number when there are several.
 */
class FriendsPhoneFragment : FriendsBaseFragment() {

    class PhoneNumber(val number: String, val type: String)

    /**
     * numbers starts empty, but loadContacts adds a number in the same step that creates a
     * contact.
     */
    class Contact(val name: String, val numbers: MutableList<PhoneNumber> = ArrayList())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FriendsListFragmentBinding>(inflater, R.layout.fragment_friends_list, container, false)
        binding.emptyViewTextView.setText(R.string.friends_no_contacts)
        binding.friendsRecyclerView.setEmptyView(binding.emptyViewTextView)
        binding.friendsRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.friendsRecyclerView.adapter = ContactsAdapter(loadContacts())
        return binding.root
    }

    /**
     * Without the contacts permission, or without a contacts provider, the list is empty.
     */
    private fun loadContacts(): List<Contact> {
        if (!PermissionUtils.isPermissionGranted(context!!, Manifest.permission.READ_CONTACTS)) return emptyList()
        // Keyed by contact id in insertion order, so contacts keep the name-sorted order of their
        // first number row.
        val contacts = LinkedHashMap<Long, Contact>()
        // Each cursor row is one number, not one contact; sorting on DISPLAY_NAME orders the final
        // list by name.
        val cursor = context!!.contentResolver.query(Phone.CONTENT_URI,
                arrayOf(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.TYPE, Phone.LABEL),
                null, null, Phone.DISPLAY_NAME) ?: return emptyList()
        cursor.use {
            while (it.moveToNext()) {
                // Column indexes follow the projection order: 0 id, 1 name, 2 number, 3 type, 4
                // label. For a custom type getTypeLabel returns the stored label, otherwise the
                // standard name of the type, such as Mobile.
                val type = Phone.getTypeLabel(resources, it.getInt(3), it.getString(4)).toString()
                // A contact with home and mobile rows is created on the first row and gets the
                // second number appended; a null name becomes an empty string.
                contacts.getOrPut(it.getLong(0)) { Contact(it.getString(1) ?: "") }
                        .numbers.add(PhoneNumber(it.getString(2), type))
            }
        }
        return contacts.values.toList()
    }

    private fun invite(contact: Contact) {
        // Every contact from loadContacts has at least one number, so the dialog path means two or
        // more.
        if (contact.numbers.size == 1) {
            sendInvite(contact.numbers[0].number)
            return
        }
        val dialogBinding = DataBindingUtil.inflate<FriendsMultipleNumbersDialogBinding>(layoutInflater, R.layout.dialog_friends_multiple_numbers, null, false)
        val rows = dialogBinding.root as ViewGroup
        // The dialog is created before the rows so each row's click listener can dismiss it.
        val dialog = AlertDialog.Builder(context!!).setTitle(contact.name).setView(dialogBinding.root).create()
        for (phoneNumber in contact.numbers) {
            // Attaching to rows adds each number row to the dialog's root layout in list order.
            val row = DataBindingUtil.inflate<FriendsNumberRowBinding>(layoutInflater, R.layout.row_friends_number, rows, true)
            row.numberTextView.text = phoneNumber.number
            row.numberTypeTextView.text = phoneNumber.type
            row.root.setOnClickListener {
                dialog.dismiss()
                sendInvite(phoneNumber.number)
            }
        }
        dialog.show()
    }

    private fun sendInvite(number: String) {
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number"))
        intent.putExtra("sms_body", getString(R.string.friends_invite_message, getString(R.string.url_home)))
        try {
            // With no app to handle smsto the exception is caught and nothing happens.
            startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
        }
    }

    private inner class ContactsAdapter(private val contacts: List<Contact>) : RecyclerView.Adapter<ContactsAdapter.ContactHolder>() {

        inner class ContactHolder(val binding: FriendsRowBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                ContactHolder(DataBindingUtil.inflate(layoutInflater, R.layout.row_friends, parent, false))

        override fun getItemCount() = contacts.size

        override fun onBindViewHolder(holder: ContactHolder, position: Int) {
            val contact = contacts[position]
            holder.binding.nameTextView.text = contact.name
            // All numbers on one line, joined with the default comma separator, e.g. 5551234567,
            // 5559876543.
            holder.binding.phoneNumberTextView.text = contact.numbers.joinToString { it.number }
            // Set on every bind because holders are reused for other positions.
            holder.binding.inviteTextView.setOnClickListener { invite(contact) }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = FriendsPhoneFragment()
    }
}
