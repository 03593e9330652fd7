/*
 * Makes the container, WebView and close button INVISIBLE once a slide-out animation ends, so they
 * keep their layout space. Start, cancel and repeat do nothing.
 */
package takeover

import android.animation.Animator
import android.view.View

internal class HideOnEndListener(val owner: CompanionHandler) : Animator.AnimatorListener {

  override fun onAnimationStart(animation: Animator) {  }

  override fun onAnimationEnd(animation: Animator) {
    owner.containerLayout?.visibility = View.INVISIBLE
    owner.webView?.visibility = View.INVISIBLE
    owner.closeButton.visibility = View.INVISIBLE
  }

  override fun onAnimationCancel(animation: Animator) {  }

  override fun onAnimationRepeat(animation: Animator) {  }

}
