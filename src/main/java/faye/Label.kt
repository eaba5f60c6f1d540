/*
 * Wraps an optional string; LabelBuilder collects the value mutably, and build yields a Label
 * whose value is null when unset.
 */
package faye

class Label(val value: String?) {
    class LabelBuilder {
        var value: String? = null
        fun build(): Label {
            return Label(value)
        }
    }
}
