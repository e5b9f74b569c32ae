package app.iconics

import com.mikepenz.iconics.IconicsDrawable

typealias FontIconDrawable = IconicsDrawable
