/*
 * Holds a typed calculator expression as text in one shared builder and applies key presses to it.
 * handleResult takes each key, refuses a second point or a third decimal in an operand, and passes
 * + and - to handleAddSub. handleAddSub turns any finished a+b or a-b into its value before it
 * appends the new operator, so input fed through handleResult holds at most one pending operation
 * after an optional leading sign. Values pass through handleFloatResult to become short plain
 * text. getLastResult closes the expression and stores the final value, and setInitData or
 * clearComputeData reset the text between entries.
 */
package com.pro.qianfuren.main.publish.mvp

import com.pro.common.utils.L
import com.pro.qianfuren.utils.QUtils
import java.math.BigDecimal

class PublishComputePresenter(var mView: PublishInterfaceContract.IView) {

    /**
     * Expression text every method reads and edits in place, e.g. "12.5+3" or "-2-".
     */
    private val mComputeData = StringBuilder()

    fun setInitData(input: String?) {
        mComputeData.clear()
        mComputeData.append(input)
    }

    /**
     * Returns the updated text, or the marker "invalidate" when a key is refused and the text is
     * left unchanged; "again", "save" and unknown keys just return the current text.
     */
    fun handleResult(input: String): String {
        when (input) {
            in "0".."9" -> {
                // Needing four chars keeps lastIndex - 2 inside the text; for "12.34", index 2
                // holds '.', so a third decimal is refused, while "1.5+" passes because its last
                // char is an operator and the next digit starts a new operand.
                if (mComputeData.length > 3) {
                    val first = mComputeData[mComputeData.lastIndex - 2]
                    val last = mComputeData[mComputeData.lastIndex].toString()
                    // Two decimals already entered: no more digits allowed
                    if (
                        last != "+" && last != "-" &&
                        (first.toString() == ".")
                    ) {
                        return "invalidate"
                    }
                }
                mComputeData.append(input)
            }
            "." -> {
                // On empty text a point starts the number as "0." rather than a bare point.
                if (mComputeData.length == 0) {
                    mComputeData.clear()
                    mComputeData.append("0.")
                } else {
                    val last = mComputeData.last()
                    // The operand being typed already has a point.
                    if (mComputeData.substring(maxOf(mComputeData.lastIndexOf("+"), mComputeData.lastIndexOf("-")) + 1).contains(".")) {
                        return "invalidate"
                    }
                    if (mComputeData.length > 3) {
                        val preLast = mComputeData[mComputeData.lastIndex - 2].toString()
                        if (preLast == ".") {
                            return "invalidate"
                        }
                    }
                    // After an operator the point is ignored, so "5+" followed by "." stays "5+"
                    // and each operand starts with a digit.
                    if (last.toString() in "0".."9") {
                        mComputeData.append(".")
                    }
                }
            }
            "-" -> {
                handleAddSub("-")
            }
            "+" -> {
                handleAddSub("+")
            }
            "del" -> {
                // Removes one char per press, operator or point included; empty text is left as
                // is.
                if (mComputeData.isNotEmpty()) {
                    mComputeData.delete(mComputeData.length - 1, mComputeData.length)
                }
            }
            "again" -> {}
            "save" -> {}
        }
        return mComputeData.toString()
    }

    fun clearComputeData() {
        mComputeData.clear()
    }

    /**
     * Returns the live builder, not a copy, so edits by the caller change this presenter's state.
     */
    fun getResult(): StringBuilder {
        return mComputeData
    }

    /**
     * On empty text the operator is ignored, so a typed sign can never start the expression.
     */
    private fun handleAddSub(result: String) {
        if (mComputeData.isEmpty()) {
            return
        }
        when {
            // A second operator in a row replaces the first: "5+" then "-" gives "5-".
            mComputeData[mComputeData.length - 1].toString() == "+" || mComputeData[mComputeData.length - 1].toString() == "-" -> {
                val substring = mComputeData.substring(0, mComputeData.length - 1)
                mComputeData.clear()
                mComputeData.append(substring)
                mComputeData.append(result)
            }
            // A leading '-' comes from a negative result and is stripped before splitting, because
            // "-2-3".split("-") would give an empty first part; "-2+3" becomes -2 + 3, written as
            // "1", then the new operator.
            mComputeData[0].toString() == "-" -> {
                val substring = mComputeData.substring(1, mComputeData.length)
                if (substring.contains("+")) {
                    val data = substring.split("+")
                    val last =
                        handleFloatResult((data[0].toFloat() * -1) + data[1].toFloat())
                    mComputeData.clear()
                    mComputeData.append(last)
                    mComputeData.append(result)
                } else if (substring.contains("-")) {
                    val data = substring.split("-")
                    val last =
                        handleFloatResult((data[0].toFloat() * -1) - data[1].toFloat())
                    mComputeData.clear()
                    mComputeData.append(last)
                    mComputeData.append(result)
                } else {
                    mComputeData.append(result)
                }
            }
            // A finished sum is collapsed first: "12.5+3" then "-" gives "15.5-".
            mComputeData.contains("+") -> {
                val data = mComputeData.split("+")
                val last = handleFloatResult(data[0].toFloat() + data[1].toFloat())
                mComputeData.clear()
                mComputeData.append(last)
                mComputeData.append(result)
            }
            mComputeData.contains("-") -> {
                val data = mComputeData.split("-")
                val last = handleFloatResult(data[0].toFloat() - data[1].toFloat())
                mComputeData.clear()
                mComputeData.append(last)
                mComputeData.append(result)
            }
            else -> {
                // A lone number just gets the operator appended.
                mComputeData.append(result)
            }
        }
    }

    /**
     * Converts an exponent form to plain digits via BigDecimal, then shortens the fraction: "6.0"
     * becomes "6" and "8.5" stays; with two or more decimals, a fraction starting with "00" is
     * dropped and most others are cut, not rounded, to one decimal, e.g. 3.75 gives "3.7".
     */
    fun handleFloatResult(result: Float): String {
        var lastStr = result.toString()
        if (lastStr.contains("E")) {
            lastStr = BigDecimal(lastStr).toPlainString()
        }
        if (lastStr.contains(".")) {
            val indexOf = lastStr.indexOf(".")
            if (lastStr.length == indexOf + 2) {
                lastStr = if (lastStr[indexOf + 1].toString() == "0") {
                    lastStr.substring(0, indexOf)
                } else {
                    lastStr.substring(0, indexOf + 2)
                }
            } else if (lastStr.length == indexOf + 3) {
                val last = lastStr[indexOf + 1].toString()
                val preLast = lastStr[indexOf + 2].toString()
                lastStr = when {
                    last == "0" && preLast == "0" -> {
                        lastStr.substring(0, indexOf)
                    }
                    last == "0" && preLast != "0" -> {
                        lastStr.substring(0, indexOf + 2)
                    }
                    last != "0" && preLast == "0" -> {
                        lastStr.substring(0,indexOf + 1)
                    }
                    last != "0" && preLast != "0" -> {
                        lastStr.substring(0, indexOf + 2)
                    }
                    else -> {
                        lastStr.substring(0, indexOf + 2)
                    }
                }
            } else if (lastStr.length > indexOf + 3) {
                val last = lastStr[indexOf + 1].toString()
                val preLast = lastStr[indexOf + 2].toString()
                lastStr = when {
                    last == "0" && preLast == "0" -> {
                        lastStr.substring(0, indexOf)
                    }
                    last == "0" && preLast != "0" -> {
                        lastStr.substring(0, indexOf + 2)
                    }
                    last != "0" && preLast == "0" -> {
                        lastStr.substring(0,indexOf + 2)
                    }
                    last != "0" && preLast != "0" -> {
                        lastStr.substring(0, indexOf + 2)
                    }
                    else -> {
                        lastStr.substring(0, indexOf + 2)
                    }
                }
            }
        }
        return lastStr
    }

    /**
     * Drops one trailing operator or point, evaluates a pending operation as handleAddSub does,
     * stores the outcome as the new text and returns it as a Float; empty text returns 0.
     */
    fun getLastResult(): Float {
        if (mComputeData.isEmpty()) {
            return 0f
        }
        if (
            mComputeData[mComputeData.length - 1].toString() == "+"
            || mComputeData[mComputeData.length - 1].toString() == "-"
            || mComputeData[mComputeData.length - 1].toString() == "."
        ) {
            val substring =  mComputeData.substring(0, mComputeData.length - 1)
            mComputeData.clear()
            mComputeData.append(substring)
        }
        when {
            // With only a leading sign and no further operator, e.g. "-4", neither branch matches
            // and the text stays as it is.
            mComputeData[0].toString() == "-" -> {
                val substring = mComputeData.substring(1, mComputeData.length)
                if (substring.contains("+")) {
                    val data = substring.split("+")
                    val last =
                        handleFloatResult((data[0].toFloat() * -1) + data[1].toFloat())
                    mComputeData.clear()
                    mComputeData.append(last)
                } else if (substring.contains("-")) {
                    val data = substring.split("-")
                    val last =
                        handleFloatResult((data[0].toFloat() * -1) - data[1].toFloat())
                    mComputeData.clear()
                    mComputeData.append(last)
                }
            }
            mComputeData.contains("+") -> {
                val data = mComputeData.split("+")
                val result = handleFloatResult(data[0].toFloat() + data[1].toFloat())
                mComputeData.clear()
                mComputeData.append(result)
            }
            mComputeData.contains("-") -> {
                val data = mComputeData.split("-")
                val result = handleFloatResult(data[0].toFloat() - data[1].toFloat())
                mComputeData.clear()
                mComputeData.append(result)
            }
        }
        // Text that is still not a number after evaluating is reset to "0", so the final toFloat
        // cannot fail on it.
        if (!QUtils.isValidNumber(mComputeData.toString())) {
            L.e("book_tag", "计算的金额有特殊符号 $mComputeData")
            mComputeData.clear()
            mComputeData.append(0)
        }
        return mComputeData.toString().toFloat()
    }
}
