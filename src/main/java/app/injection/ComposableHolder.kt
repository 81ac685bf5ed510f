package app.injection

import app.ui.error.NavigationOrigin
import composition.ComposableContent
import composition.ComposableLambdaFactory
import runtime.Composer
import splash.showSplash

object ComposableHolder {

    /**
     * Built once with the object, so every caller shares the same content lambda.
     */
    val cachedContent: ComposableContent =
        ComposableLambdaFactory.create(
            -1878412367,
            { composer: Composer, i: Int ->
                if ((i and 11) != 2 || !composer.canSkip()) {
                    // The splash is emitted unless i's masked bits equal 2 and the composer allows
                    // skipping. In that case the group is skipped and the earlier output stays.
                    showSplash(
                        screenOrigin = NavigationOrigin.Initial,
                        composer = composer,
                        8,
                    )
                } else {
                    composer.skipGroup()
                }
            },
            false,
        )
}
