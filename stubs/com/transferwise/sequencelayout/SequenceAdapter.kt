// Stand-in for SequenceLayout's adapter (not served): the steps' count and items, and how an item fills a step.
package com.transferwise.sequencelayout

abstract class SequenceAdapter<T> {
    abstract fun getCount(): Int

    abstract fun getItem(position: Int): T

    abstract fun bindView(sequenceStep: SequenceStep, item: T)

    internal fun bindStep(sequenceStep: SequenceStep, position: Int) {
        bindView(sequenceStep, getItem(position))
    }
}
