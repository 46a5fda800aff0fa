package com.braridex.boxscoregamesapp.utils

/**
 * US phone numbers: ten digits, or eleven with the leading country code 1. Anything but digits is
 * ignored.
 */
object PhoneUtils {

    private fun digitsOf(phoneNumber: String): String {
        val digits = phoneNumber.replace(Regex("[^0-9]"), "")
        return if (digits.length == 11 && digits.startsWith("1")) digits.substring(1) else digits
    }

    @JvmStatic
    fun isValidPhoneNumber(phoneNumber: String): Boolean = digitsOf(phoneNumber).length == 10

    /**
     * For display, e.g. "5551234567" becomes "(555) 123-4567". Other input is returned as given.
     */
    @JvmStatic
    fun formatPhoneNumber(phoneNumber: String): String {
        val digits = digitsOf(phoneNumber)
        if (digits.length != 10) return phoneNumber
        return "(${digits.substring(0, 3)}) ${digits.substring(3, 6)}-${digits.substring(6)}"
    }
}
