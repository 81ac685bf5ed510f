package base

/**
 * A state that carries an id, so an effect can tell a new state from one it has already handled
 * (ui.common.LaunchedEffectSkippingReentry).
 */
interface IdentifiedState {
    val id: Long
}
