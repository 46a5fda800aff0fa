/*
 * Asks for a birth date through a dialog of three number pickers and shows the submit button only
 * when that date is at least 21 years back. The picker listeners write straight into the local
 * year, month and day vars, which the click lambda captures. The dialog's OK button passes those
 * values to updateDate. updateDate checks the age, shows or hides the submit button, and copies
 * the date into three text views. Submit stores the age confirmation in PreferenceStore, opens
 * TripleThreatActivity and finishes this screen.
 */
package com.braridex.boxscoregamesapp.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import android.support.v7.app.AlertDialog

import com.braridex.boxscoregamesapp.AppResources
import com.braridex.boxscoregamesapp.R
import com.braridex.boxscoregamesapp.activities.base.BoxScoreActivity
import com.braridex.boxscoregamesapp.activities.statsgame.triplethreat.TripleThreatActivity
import com.braridex.boxscoregamesapp.utils.PreferenceStore
import com.braridex.boxscoregamesapp.utils.startActivityOfClass

import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.Years

class AgeGateActivity : BoxScoreActivity() {

    lateinit var submitButtonReference: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        setDrawerEnabled(false)
        setLayoutResId(R.layout.activity_age_gate)

        super.onCreate(savedInstanceState)
        with(supportActionBar!!) {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        submitButtonReference = findViewById(AppResources.ViewIds.submitButton)!!
        // Clicking submit is only reachable while updateDate has left the button visible.
        submitButtonReference.setOnClickListener {
            PreferenceStore.putBoolean(this, PreferenceStore.userConfirmedAgeKey, true)
            startActivityOfClass(TripleThreatActivity::class.java)
            finish()
        }

        // The starting date is today's day and month, 18 years ago. Calendar.MONTH is 0-based, so
        // month ranges over 0..11 throughout this screen.
        val cal = Calendar.getInstance()
        var year = cal.get(Calendar.YEAR) - 18
        var month = cal.get(Calendar.MONTH)
        var day = cal.get(Calendar.DAY_OF_MONTH)

        val dateLinearLayout = findViewById<LinearLayout>(AppResources.ViewIds.datesLinearLayout)!!
        // The vars stay alive across dialog openings, so each dialog starts from the last values
        // picked. The listeners change them as soon as a picker moves, so Cancel does not roll
        // them back.
        dateLinearLayout.setOnClickListener {
            val builder = AlertDialog.Builder(this)
            val inflater = this.layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_age_date_picker, null)

            // The positive button gets a null listener here. dialog.setButton below replaces it,
            // after the pickers it reads from exist.
            builder.setView(dialogView)
                    .setNegativeButton(getString(R.string.cancel), { dialogInterface, id ->
                        dialogInterface.cancel()
                    })
                    .setPositiveButton(getString(R.string.ok), null)
                    .setTitle(getString(R.string.age_gate_title))

            val dialog = builder.create()
            val dayPicker = dialogView.findViewById<View>(R.id.dayPicker) as NumberPicker
            val monthPicker = dialogView.findViewById<View>(R.id.monthPicker) as NumberPicker
            val yearPicker = dialogView.findViewById<View>(R.id.yearPicker) as NumberPicker

            val months = DateFormatSymbols(Locale.getDefault()).months
            monthPicker.minValue = 0
            monthPicker.maxValue = months.size - 1
            monthPicker.displayedValues = months
            monthPicker.value = month
            // Changing the month recomputes the day limit for the selected year. For example,
            // January 31 moved to February in 2001 gives 28 days, so the day clamps to 28. day is
            // re-read from the picker to pick up that clamp.
            monthPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                val maxDay = daysInMonth(newVal, yearPicker.value)

                updateDayPicker(dayPicker, maxDay)
                day = dayPicker.value
                month = newVal
            }

            yearPicker.maxValue = cal.get(Calendar.YEAR)
            yearPicker.minValue = cal.get(Calendar.YEAR) - 150
            yearPicker.value = year
            // Changing the year rechecks leap years the same way. For example, February 29, 2000
            // moved to 2001 clamps the day to 28.
            yearPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                val maxDay = daysInMonth(monthPicker.value, newVal)

                updateDayPicker(dayPicker, maxDay)
                day = dayPicker.value
                year = newVal
            }

            // The day range is built from the current vars, so the first day shown is always valid
            // for the starting month.
            dayPicker.maxValue = GregorianCalendar(year, month, day).getActualMaximum(Calendar.DAY_OF_MONTH)
            dayPicker.minValue = 1
            dayPicker.value = day
            dayPicker.setOnValueChangedListener { picker, oldVal, newVal ->
                day = newVal
            }

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.ok), { di, which ->
                updateDate(year, month, day)
                di.dismiss()
            })

            dialog.show()
        }

    }

    /**
     * month is 0-based, as in Calendar. For example, daysInMonth(1, 2000) returns 29 and
     * daysInMonth(1, 2001) returns 28.
     */
    fun daysInMonth(month: Int, year: Int): Int {
        val gregCal = GregorianCalendar(year, month, 1)

        return gregCal.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * The value is lowered before the maximum, so it never sits above the new limit. Raising the
     * maximum leaves the chosen day as it is.
     */
    fun updateDayPicker(dayPicker: NumberPicker, maxDay: Int) {
        if (dayPicker.value > maxDay) {
            dayPicker.value = maxDay
        }

        dayPicker.maxValue = maxDay
    }

    /**
     * Takes a 0-based month, the same one the pickers and Calendar use.
     */
    fun updateDate(year: Int, month: Int, day: Int) {
        val currentDate = DateTime.now()
        // Joda months are 1-based, hence month + 1. yearsBetween counts whole years only, so
        // someone whose birthday is still to come this year counts as a year younger; the birth
        // date takes currentDate's time of day, so a birthday today counts.
        val years = Years.yearsBetween(currentDate.withDate(year, month + 1, day), currentDate).years

        // Under 21, the button turns INVISIBLE rather than GONE, so the layout keeps its space.
        if (years >= 21) {
            submitButtonReference.visibility = View.VISIBLE
        } else {
            submitButtonReference.visibility = View.INVISIBLE
            Toast.makeText(this, R.string.age_gate_disclaimer, Toast.LENGTH_SHORT).show()
        }

        // The month is shown 1-based, so March (2) appears as 3.
        findViewById<TextView>(AppResources.ViewIds.monthTextView)!!.text = (month + 1).toString()
        findViewById<TextView>(AppResources.ViewIds.yearTextView)!!.text = year.toString()
        findViewById<TextView>(AppResources.ViewIds.dayTextView)!!.text = day.toString()
    }
}
