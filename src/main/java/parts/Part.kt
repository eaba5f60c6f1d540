package parts

/** A part a CollectPeriodDao can be built from (its four-part constructor); nothing in the tree reads a member of it. */
interface Part
