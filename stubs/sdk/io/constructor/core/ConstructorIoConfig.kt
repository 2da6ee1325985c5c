/* Stand-in for the Constructor.io client's configuration: the API key it is set up with. */
package io.constructor.core

class ConstructorIoConfig(val apiKey: String)
