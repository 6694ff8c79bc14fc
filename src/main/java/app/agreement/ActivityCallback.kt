/*
 * Single-method callback that receives an AppCompatActivity and an integer value.
 */
package app.agreement

import androidx.appcompat.app.AppCompatActivity

interface ActivityCallback {

    fun handle(activity: AppCompatActivity, value: Int)
}
