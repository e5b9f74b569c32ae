package app.bottombar

typealias SerializationLambdas = SharedLambdas
