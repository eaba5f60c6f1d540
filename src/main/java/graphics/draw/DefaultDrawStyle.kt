package graphics.draw

/** Draw style that fills the whole shape. */
object Fill : DrawStyle()
