/*
 * Makes the container, WebView and close button visible as animateIn's vertical slide starts. The
 * other callbacks do nothing.
 */
package takeover

import android.animation.Animator
import android.view.View

internal class ShowOnStartAltListener(val owner: CompanionHandler) : Animator.AnimatorListener {
  override fun onAnimationStart(animation: Animator) {
    owner.containerLayout?.visibility = View.VISIBLE
    owner.webView?.visibility = View.VISIBLE
    owner.closeButton.visibility = View.VISIBLE
  }

  override fun onAnimationCancel(animation: Animator) { }
  override fun onAnimationEnd(animation: Animator) { }
  override fun onAnimationRepeat(animation: Animator) { }
}
