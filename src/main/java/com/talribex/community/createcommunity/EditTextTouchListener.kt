/*
 * Subclasses EditTextScrollTouchListener unchanged for use in this package.
 */
package com.talribex.community.createcommunity

import android.widget.EditText
import app.agreement.EditTextScrollTouchListener

class EditTextTouchListener(text: EditText) : EditTextScrollTouchListener(text)
