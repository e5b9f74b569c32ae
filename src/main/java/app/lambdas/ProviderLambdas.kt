package app.lambdas

typealias ProviderLambdas = app.icons.LazyServiceFactory
