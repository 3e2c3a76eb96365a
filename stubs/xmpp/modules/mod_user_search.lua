-- XMPP server stand-in setup for this app: XEP-0055 user search (data form) over the accounts of search_host.
-- Form fields as the app fills them (PushControl.searchContact): boolean "Username", text "search";
-- results are a data form with a "jid" column. Matches user names containing the search text.
local st = require "util.stanza";
local usermanager = require "core.usermanager";

local xmlns_search, xmlns_data = "jabber:iq:search", "jabber:x:data";
local search_host = module:get_option_string("search_host", (module.host:gsub("^search%.", "")));

module:depends("disco");
module:add_identity("directory", "user", "User search");
module:add_feature(xmlns_search);

module:hook("iq-get/host/jabber:iq:search:query", function(event)
	local form = st.reply(event.stanza):query(xmlns_search)
		:tag("x", { xmlns = xmlns_data, type = "form" })
			:text_tag("title", "User search")
			:text_tag("instructions", "Text to find in user names")
			:tag("field", { var = "FORM_TYPE", type = "hidden" }):text_tag("value", xmlns_search):up()
			:tag("field", { var = "search", type = "text-single", label = "Search" }):tag("required"):up():up()
			:tag("field", { var = "Username", type = "boolean", label = "Username" }):text_tag("value", "1"):up();
	event.origin.send(form);
	return true;
end);

module:hook("iq-set/host/jabber:iq:search:query", function(event)
	local stanza = event.stanza;
	local x = stanza.tags[1]:get_child("x", xmlns_data);
	if not x then
		event.origin.send(st.error_reply(stanza, "modify", "bad-request", "Send the data form"));
		return true;
	end
	local text = "";
	for field in x:childtags("field") do
		if field.attr.var == "search" then text = (field:get_child_text("value") or ""):lower(); end
	end
	if text == "*" then text = ""; end
	local reply = st.reply(stanza):query(xmlns_search)
		:tag("x", { xmlns = xmlns_data, type = "result" })
			:tag("field", { var = "FORM_TYPE", type = "hidden" }):text_tag("value", xmlns_search):up()
			:tag("reported")
				:tag("field", { var = "jid", label = "JID", type = "jid-single" }):up()
				:tag("field", { var = "Username", label = "Username", type = "text-single" }):up()
			:up();
	for user in usermanager.users(search_host) do
		if user:lower():find(text, 1, true) then
			reply:tag("item")
				:tag("field", { var = "jid" }):text_tag("value", user .. "@" .. search_host):up()
				:tag("field", { var = "Username" }):text_tag("value", user):up()
			:up();
		end
	end
	event.origin.send(reply);
	return true;
end);
