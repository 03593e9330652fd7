// Open Measurement service script of the SolteBex SDK, in its plainest form: it gives the page the
// namespace a verification script looks for and measures nothing.
(function (global) {
    global.omidBridge = global.omidBridge || {};
})(this);
