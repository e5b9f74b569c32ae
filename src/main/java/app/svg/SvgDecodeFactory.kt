package app.svg

import coil3.svg.SvgDecoder

typealias SvgDecodeFactory = SvgDecoder.Factory
