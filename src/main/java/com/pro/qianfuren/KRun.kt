/*
 * Console experiments. main prints a font file's name with and without its extension. layer models
 * four reorder buttons over a fixed, key-ordered map of layers: depending on moveType, it swaps
 * the value at inputKey with the value at the first, previous, next or last key, and the keys
 * themselves never move. It then calls refreshLayerState, which recomputes the shared top-level
 * stateArr for the key that now holds the moved value. refreshState overwrites all four flags at
 * once and is used when fewer than two layers exist.
 */
package com.pro.qianfuren

import java.io.File

fun main(args: Array<String>) {
    println("------------ start ------------ ")

    // name keeps only the last path segment; the path is only parsed as a string, so the file need
    // not exist.
    val filename = File("font/chenxianti/DayangSenandung.ttf").name
    // This cuts at the last dot, so only the final extension is removed; a name with no dot gives
    // -1, and subSequence then throws.
    val fontName = filename.subSequence(0, filename.lastIndexOf("."))
    println("filename: $filename" + "      name: $fontName")
    println("------------ end ------------ ")
}


/**
 * Each code equals the stateArr slot that reports it: MIN 0, DOWN 1, UP 2, MAX 3. These are
 * mutable top-level vars, so reassigning one changes every comparison against it.
 */
var TYPE_MOVE_MIN = 0  // 到最小的
var TYPE_MOVE_DOWN = 1 // 向下移动一位
var TYPE_MOVE_UP = 2   // 向上移动一位
var TYPE_MOVE_MAX = 3  // 到最大的

//共4个选中按钮
var stateArr = intArrayOf(0, 0, 0, 0)

/**
 * The map is rebuilt on every call, so swaps never carry over between calls. inputKey must be one
 * of its keys, or the !! reads throw NullPointerException.
 */
fun layer(inputKey: Int, moveType: Int) {
    // LinkedHashMap keeps insertion order, and the keys are inserted in ascending order, so
    // arr.first() and arr.last() are the smallest and largest keys.
    val layer = LinkedHashMap<Int, String>()
    layer[0] = "000"
    layer[5] = "555"
    layer[6] = "666"
    layer[8] = "888"
    layer[9] = "999"
    layer[12] = "121212"
    layer[19] = "191919"
    layer[60] = "606060"

    // This is a snapshot of the key order. The swaps below change only values, so the order stays
    // valid throughout.
    val arr = layer.keys.toIntArray()
    arr.forEach { key ->
        println("size: ${arr.size}" + "    key: " + key + "    value: " + layer[key])
    }

    if (arr.size > 2) {
        val minKey = arr.first()
        val maxKey = arr.last()
        println("minkey: $minKey" + "   maxkey: $maxKey")

        // count becomes the 1-based position of keyArr, so arr[count - 2] is the key before it and
        // arr[count] the key after it.
        var count = 0
        var key = inputKey
        // find stops further work once one swap, or a decision not to swap, has been made, so at
        // most one pair of values changes.
        var find = false
        arr.forEach { keyArr ->
            count++

            if (!find) {
                // MIN and MAX do not depend on keyArr, so they act on the first iteration and set
                // find at once. Example: inputKey 8 with MIN swaps "888" and "000", and key
                // becomes 0.
                if (moveType == TYPE_MOVE_MIN) {
                    if (minKey != inputKey) {
                        val tempValue = layer[minKey]
                        val value = layer[inputKey]
                        layer[minKey] = value!!
                        layer[inputKey] = tempValue!!
                        key = minKey
                    }
                    find = true
                } else if (moveType == TYPE_MOVE_DOWN) {
                    //输入不是最小的
                    if (minKey != inputKey) {
                        //匹配到相同输入值的上一个
                        if (keyArr == inputKey) {
                            // Example: inputKey 8 sits at count 4, so lastKey = arr[2] = 6; "888"
                            // and "666" trade places and key becomes 6. The minKey check above
                            // ensures count is at least 2 here.
                            val lastKey = arr[count - 2]
                            val tempValue = layer[lastKey]
                            val value = layer[inputKey]
                            layer[lastKey] = value!!
                            layer[inputKey] = tempValue!!
                            key = lastKey
                            find = true
                        }
                    } else {
                        // inputKey is already the smallest key, so nothing moves and key stays
                        // inputKey.
                        find = true
                    }
                } else if (moveType == TYPE_MOVE_UP) {
                    //输入不是最大的
                    if (maxKey != inputKey) {
                        //匹配到相同输入值的下一个
                        if (keyArr == inputKey) {
                            // Example: inputKey 8 at count 4 gives arr[4] = 9, so "888" moves to
                            // key 9. maxKey is excluded above, so count never reaches arr.size.
                            val lastKey = arr[count]
                            val tempValue = layer[lastKey]
                            val value = layer[inputKey]
                            layer[lastKey] = value!!
                            layer[inputKey] = tempValue!!
                            key = lastKey
                            find = true
                        }
                    } else {
                        find = true
                    }
                } else if (moveType == TYPE_MOVE_MAX) {
                    if (maxKey != inputKey) {
                        val tempValue = layer[maxKey]
                        val value = layer[inputKey]
                        layer[maxKey] = value!!
                        layer[inputKey] = tempValue!!
                        key = maxKey
                    }
                    find = true
                }
            }
        }
        println("\n")
        println("新key: ----- $key ")
        arr.forEach { keyArr ->
            println("size: ${arr.size}" + "    key: " + keyArr + "    value: " + layer[keyArr])
        }
        // key now names the slot that holds the moved value, so the button states are computed for
        // its new position.
        refreshLayerState(layer, key)

        println("4个按钮状态:: ${stateArr[0]}  ${stateArr[1]}   ${stateArr[2]}   ${stateArr[3]}")
    } else if (arr.size == 2) {
        // With exactly two keys the same swap logic applies, and DOWN and UP each reduce to
        // swapping the only pair.
        val minKey = arr.first()
        val maxKey = arr.last()
        println("minkey: $minKey" + "   maxkey: $maxKey")

        var count = 0
        var key = inputKey
        var find = false
        arr.forEach { keyArr ->
            count++

            if (!find) {
                if (moveType == TYPE_MOVE_MIN) {
                    if (minKey != inputKey) {
                        val tempValue = layer[minKey]
                        val value = layer[inputKey]
                        layer[minKey] = value!!
                        layer[inputKey] = tempValue!!
                        key = minKey
                    }
                    find = true
                } else if (moveType == TYPE_MOVE_DOWN) {
                    //输入不是最小的
                    if (minKey != inputKey) {
                        //匹配到相同输入值的上一个
                        if (keyArr == inputKey) {
                            val lastKey = arr[count - 2]
                            val tempValue = layer[lastKey]
                            val value = layer[inputKey]
                            layer[lastKey] = value!!
                            layer[inputKey] = tempValue!!
                            key = lastKey
                            find = true
                        }
                    } else {
                        find = true
                    }
                } else if (moveType == TYPE_MOVE_UP) {
                    //输入不是最大的
                    if (maxKey != inputKey) {
                        //匹配到相同输入值的下一个
                        if (keyArr == inputKey) {
                            val lastKey = arr[count]
                            val tempValue = layer[lastKey]
                            val value = layer[inputKey]
                            layer[lastKey] = value!!
                            layer[inputKey] = tempValue!!
                            key = lastKey
                            find = true
                        }
                    } else {
                        find = true
                    }
                } else if (moveType == TYPE_MOVE_MAX) {
                    if (maxKey != inputKey) {
                        val tempValue = layer[maxKey]
                        val value = layer[inputKey]
                        layer[maxKey] = value!!
                        layer[inputKey] = tempValue!!
                        key = maxKey
                    }
                    find = true
                }
            }
        }
        refreshLayerState(layer, key)
        println("4个按钮状态:: ${stateArr[0]}  ${stateArr[1]}   ${stateArr[2]}   ${stateArr[3]}")
    }
}


/**
 * Sets stateArr so that 0 marks a move that cannot apply at inputKey's position: MIN and DOWN at
 * the smallest key, UP and MAX at the largest. Otherwise a slot becomes 1.
 */
fun refreshLayerState(layer: LinkedHashMap<Int, String>, inputKey: Int) {

    if (layer.size > 0) {
        val arr = layer.keys.toIntArray()
        val roadArr = arrayListOf(TYPE_MOVE_MIN, TYPE_MOVE_DOWN, TYPE_MOVE_UP, TYPE_MOVE_MAX)
        if (arr.size > 2) {
            val minKey = arr.first()
            val maxKey = arr.last()
            println("minkey: $minKey" + "   maxkey: $maxKey")

            //刷新4个按钮的状态
            arr.forEach { keyArr ->
                roadArr.forEach { roadType ->
                    if (roadType == TYPE_MOVE_MIN) {
                        if (minKey == inputKey) {
                            stateArr[0] = 0
                        } else {
                            stateArr[0] = 1
                        }
                    } else if (roadType == TYPE_MOVE_DOWN) {
                        if (minKey == inputKey) {
                            stateArr[1] = 0
                        } else {
                            if (keyArr == inputKey) {
                                stateArr[1] = 1
                            }
                        }
                    } else if (roadType == TYPE_MOVE_UP) {
                        if (maxKey == inputKey) {
                            stateArr[2] = 0
                        } else {
                            if (keyArr == inputKey) {
                                stateArr[2] = 1
                            }
                        }
                    } else if (roadType == TYPE_MOVE_MAX) {
                        if (maxKey == inputKey) {
                            stateArr[3] = 0
                        } else {
                            stateArr[3] = 1
                        }
                    }
                }
            }

            println("\n")
        } else if (arr.size == 2) {
            val minKey = arr.first()
            val maxKey = arr.last()
            println("minkey: $minKey" + "   maxkey: $maxKey")

            //刷新4个按钮的状态
            arr.forEach { keyArr ->
                roadArr.forEach { roadType ->
                    if (roadType == TYPE_MOVE_MIN) {
                        if (minKey == inputKey) {
                            stateArr[0] = 0
                        } else {
                            stateArr[0] = 1
                        }
                    } else if (roadType == TYPE_MOVE_DOWN) {
                        if (minKey == inputKey) {
                            stateArr[1] = 0
                        } else {
                            if (keyArr == inputKey) {
                                stateArr[1] = 1
                            }
                        }
                    } else if (roadType == TYPE_MOVE_UP) {
                        if (maxKey == inputKey) {
                            stateArr[2] = 0
                        } else {
                            if (keyArr == inputKey) {
                                stateArr[2] = 1
                            }
                        }
                    } else if (roadType == TYPE_MOVE_MAX) {
                        if (maxKey == inputKey) {
                            stateArr[3] = 0
                        } else {
                            stateArr[3] = 1
                        }
                    }
                }
            }
        } else if (arr.size == 1) {
            // A single layer cannot move anywhere, so all four buttons are cleared.
            refreshState(0, 0, 0, 0)
        } else {
            refreshState(0, 0, 0, 0)
        }
    } else {
        // An empty map also clears all four buttons.
        refreshState(0, 0, 0, 0)
    }
}

/**
 * Overwrites all four slots in the order MIN, DOWN, UP, MAX, matching the TYPE_MOVE codes.
 */
fun refreshState(min: Int, down: Int, up: Int, max: Int) {
    stateArr[0] = min
    stateArr[1] = down
    stateArr[2] = up
    stateArr[3] = max
}
