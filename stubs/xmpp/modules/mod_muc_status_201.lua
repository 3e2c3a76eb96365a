-- XMPP server stand-in setup for this app: puts MUC status 201 last in the room creator's self-presence.
-- Prosody sends <status code="201"/> then "110"; Smack 3.2.1 keeps only the last <status> of muc#user,
-- and MultiUserChat.create() fails unless that one is 201. Loaded on the VirtualHost (presence to users).
local xmlns_muc_user = "http://jabber.org/protocol/muc#user";

module:hook("presence/full", function(event)
	local x = event.stanza:get_child("x", xmlns_muc_user);
	if not x then return; end
	local created;
	x:maptags(function(tag)
		if tag.name == "status" and tag.attr.code == "201" then
			created = tag;
			return nil; -- removed here, appended below
		end
		return tag;
	end);
	if created then x:add_direct_child(created); end
end, 10);
