package parts

/** A slot a CollectPeriodDao can be built from (its four-part constructor); nothing in the tree reads a member of it. */
interface Slot
