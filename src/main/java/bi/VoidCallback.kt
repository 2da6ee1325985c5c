package bi

/** An action that takes nothing and gives nothing back. */
typealias VoidCallback = () -> Unit
