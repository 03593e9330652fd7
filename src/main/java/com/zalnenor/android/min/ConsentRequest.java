package com.zalnenor.android.min;

/*Task que envia un registro de native events relacionado con la instalación y updates de la app*/
public final class ConsentRequest {

	/**
	 * Receives the install event together with a callback that reports whether sending was
	 * confirmed.
	 */
	public final PairConsumer<AdResponse, Consumer<Boolean>> eventSink;
	public final AdRequestParams config;
	public final VersionAccessor versionListener;
	public final Mapper<InstallNativeEvent.InstallKind, InstallNativeEvent> stateFactory;

	public interface VersionAccessor extends Consumer<Integer>, ValueProvider<Integer> {
	}

	/**
	 * creates a new install tracker
	 * @param eventHandler
	 * 	corresponde a una estructura que sirve para emitir los native events asociados con la instalacion
	 * @param config
	 * 	informacion que describe la configuracion del render
	 * @param versionListener
	 * 	una estructura donde se guarda y se lee la version registrada
	 * @param stateFactory
	 *  crea el evento de instalacion o de actualizacion segun el tipo
	 */
	public ConsentRequest(AdRequestQueue eventHandler,
				  AdRequestParams config,
				  VersionAccessor versionListener,
				  Mapper<InstallNativeEvent.InstallKind, InstallNativeEvent> stateFactory) {
		this.versionListener = versionListener;
		this.eventSink = eventHandler;
		this.config = config;
		this.stateFactory = stateFactory;
	}

	/**
	 *  checks the version of the SDK.
	 *  it is used to determine whether we need to track an installation or update event.
	 */
	public final void checkVersion() {
		// The current version is read from getScreenDensity of the config.
		int currentVersion = this.config.getScreenDensity();
		Integer versionCode = this.versionListener.get();
		// A stored 0 means no version was recorded, giving INSTALL, while any lower stored value
		// gives UPDATE. An equal or higher stored value sends nothing.
		if (versionCode < currentVersion) {
			InstallNativeEvent.InstallKind kind = (versionCode == 0) ? InstallNativeEvent.InstallKind.INSTALL : InstallNativeEvent.InstallKind.UPDATE;
			InstallNativeEvent ev = this.stateFactory.apply(kind);
			// The version is stored only after a true confirmation, so an unconfirmed send is
			// tried again on the next check.
			this.eventSink.accept(ev, (confirmation) -> this.notifyVersion(currentVersion, confirmation));
		}
	}

	private void notifyVersion(int version, Boolean confirmation) {
		if (confirmation) {
			this.versionListener.accept(version);
		}
	}
}
