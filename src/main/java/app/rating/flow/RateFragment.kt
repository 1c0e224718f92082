/*
 * Base fragment for the rating checks. It inflates the router layout and forwards each outcome its
 * presenter applies to an optional RateListener. Each notify method does nothing while no listener
 * is set, so an outcome delivered before setListener never reaches the listener.
 */
package app.rating.flow

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welmelio.guudjob.R
import com.welmelio.guudjob.userinterface.common.presenter.OldPresenterFragment

abstract class RateFragment() :
	OldPresenterFragment() {
	private var listener: RateListener? = null

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		// Inflate the layout for this fragment
		return inflater.inflate(R.layout.router, container, false)
	}

	fun notifyCanRate() {
		if (listener != null) {
			listener!!.onCanRate()
		}
	}

	fun notifyCannotRate(code: Int) {
		if (listener != null) {
			listener!!.onCannotRate(code)
		}
	}

	fun notifyForbidden() {
		if (listener != null) {
			listener!!.onForbiddenFailure()
		}
	}

	fun notifyNetworkFailure() {
		if (listener != null) {
			listener!!.onNetworkFailure()
		}
	}

	fun notifyUnknownFailure() {
		if (listener != null) {
			listener!!.onUnknownFailure()
		}
	}

	/**
	 * Setting null stops forwarding, and only one listener is held at a time.
	 */
	fun setListener(listener: RateListener?) {
		this.listener = listener
	}

	interface RateListener {
		/**
		 * Ocorreu um problema desconhecido
		 */
		fun onUnknownFailure()

		/**
		 * A conexão com a Internet parece não estar estável
		 */
		fun onNetworkFailure()

		fun onForbiddenFailure()

		fun onCanRate()

		/**
		 * Receives the refusal code unchanged from CannotRateState.
		 */
		fun onCannotRate(code: Int)
	}
}
