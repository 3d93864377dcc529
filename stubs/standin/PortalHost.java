/*
 * Builds the components bnd listed in target/classes, fills their reference fields, activates
 * them, and routes render, resource and config requests to commands matched by portlet name and
 * mvc.command.name, with one session and one preferences object shared across a run; it covers far
 * less than an OSGi runtime hosting Liferay.
 */
package standin;

import com.liferay.bankingdemo.client.BankingRestClientConfiguration;
import com.liferay.portal.kernel.json.JSONFactoryUtil;
import com.liferay.portal.kernel.portlet.ConfigurationAction;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCRenderCommand;
import com.liferay.portal.kernel.portlet.bridges.mvc.MVCResourceCommand;
import com.liferay.portal.kernel.theme.ThemeDisplay;
import com.liferay.portal.kernel.util.WebKeys;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import javax.portlet.Portlet;

import javax.servlet.http.HttpServletRequest;
import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.portlet.MockActionRequest;
import org.springframework.mock.web.portlet.MockActionResponse;
import org.springframework.mock.web.portlet.MockPortletConfig;
import org.springframework.mock.web.portlet.MockPortletPreferences;
import org.springframework.mock.web.portlet.MockPortletRequest;
import org.springframework.mock.web.portlet.MockRenderRequest;
import org.springframework.mock.web.portlet.MockRenderResponse;
import org.springframework.mock.web.portlet.MockResourceRequest;
import org.springframework.mock.web.portlet.MockResourceResponse;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the portal that hosts this module. It creates the components that bnd described
 * in target/classes, sets their references, activates them with their properties (the client's
 * pointing at the OBP stand-in) and hands each request to the command registered under the
 * portlet's name and the request's command name. The requests of one run share one HTTP session
 * and one portlet instance's preferences.
 *
 * Arguments: render [NAME] key=value..., resource NAME key=value..., config [key=value...].
 */
public class PortalHost {

	public static void main(String[] args) throws Exception {
		OBPServer obpServer = new OBPServer(
			System.getProperty("obp.data", "stubs/obp-data.json"));

		try {
			System.out.print(new PortalHost(obpServer.getClientProperties()).run(args));
		}
		finally {
			obpServer.stop();
		}
	}

	public PortalHost(Map<String, Object> clientProperties) throws Exception {
		Manifest manifest = new Manifest(
			new FileInputStream("target/classes/META-INF/MANIFEST.MF"));
		Map<Object, Element> elements = new HashMap<>();

		for (String xml :
				manifest.getMainAttributes().getValue("Service-Component").split(",")) {

			Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				new File("target/classes", xml)).getDocumentElement();
			Map<String, Object> properties = new HashMap<>();

			for (Element property : _children(element, "property")) {
				properties.put(
					property.getAttribute("name"),
					property.hasAttribute("value") ? property.getAttribute("value") :
						property.getTextContent().trim());
			}

			// Only the client component gets configuration, merged over its XML properties, where
			// the portal would take it from Configuration Admin.
			if (BankingRestClientConfiguration.PID.equals(
					element.getAttribute("configuration-pid"))) {

				properties.putAll(clientProperties);
			}

			Object component = Class.forName(
				_children(element, "implementation").get(0).getAttribute("class")).newInstance();

			elements.put(component, element);
			_components.put(component, properties);
		}

		for (Object component : _components.keySet()) {
			for (Element reference : _children(elements.get(component), "reference")) {
				Field field = component.getClass().getDeclaredField(
					reference.getAttribute("field"));

				field.setAccessible(true);
				// Each reference gets the first created component that is an instance of the
				// interface, made here by its no-argument constructor; Declarative Services
				// instead binds services registered under that interface and honours cardinality
				// and policy.
				field.set(
					component,
					_find(Class.forName(reference.getAttribute("interface")), null, null));
			}

			String activate = elements.get(component).getAttribute("activate");

			if (!activate.isEmpty()) {
				// Only an activate method taking a Map is found here, while Declarative Services
				// also accepts other activation signatures.
				Method method = component.getClass().getDeclaredMethod(activate, Map.class);

				method.setAccessible(true);
				method.invoke(component, _components.get(component));
			}
		}

		Portlet portlet = _find(Portlet.class, null, null);
		Map<String, Object> properties = _components.get(portlet);

		_portletConfig = new MockPortletConfig(null, (String)properties.get(_NAME));

		properties.forEach(
			(key, value) -> {
				if (key.startsWith(_INIT_PARAM)) {
					_portletConfig.addInitParameter(
						key.substring(_INIT_PARAM.length()), (String)value);
				}
			});

		portlet.init(_portletConfig);
	}

	public String run(String... args) throws Exception {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < args.length;) {
			String kind = args[i++];
			String name = "/";

			if ((i < args.length) && args[i].startsWith("/")) {
				name = args[i++];
			}

			MockPortletRequest request = kind.equals("render") ? new MockRenderRequest() :
				kind.equals("resource") ? new MockResourceRequest(name) :
					new MockActionRequest();

			for (; (i < args.length) && args[i].contains("="); i++) {
				String[] pair = args[i].split("=", 2);

				request.setParameter(pair[0], pair[1]);
			}

			request.setPreferences(_preferences);
			request.setAttribute(HttpServletRequest.class.getName(), _httpServletRequest());

			ThemeDisplay themeDisplay = new ThemeDisplay();

			themeDisplay.getPortletDisplay().setId(_portletConfig.getPortletName());

			request.setAttribute(WebKeys.THEME_DISPLAY, themeDisplay);

			String portletName = _portletConfig.getPortletName();

			if (request instanceof MockRenderRequest) {
				List<String> preset = Collections.list(request.getAttributeNames());
				MVCRenderCommand mvcRenderCommand = _find(
					MVCRenderCommand.class, portletName, name);

				sb.append(mvcRenderCommand.render((MockRenderRequest)request, new MockRenderResponse()));
				sb.append('\n');

				for (String attribute : Collections.list(request.getAttributeNames())) {
					if (!preset.contains(attribute)) {
						sb.append(attribute + "=" + JSONFactoryUtil.createJSONSerializer().serialize(
							request.getAttribute(attribute)) + "\n");
					}
				}

				if (themeDisplay.getPortletDisplay().getURLBack() != null) {
					sb.append("URLBack=" + themeDisplay.getPortletDisplay().getURLBack() + "\n");
				}
			}
			else if (request instanceof MockResourceRequest) {
				MockResourceResponse response = new MockResourceResponse();
				MVCResourceCommand mvcResourceCommand = _find(
					MVCResourceCommand.class, portletName, name);

				boolean failed = mvcResourceCommand.serveResource(
					(MockResourceRequest)request, response);

				sb.append(response.getContentType() + "\n");

				if ("application/pdf".equals(response.getContentType())) {
					File file = new File("target", "transactions.pdf");

					Files.write(file.toPath(), response.getContentAsByteArray());

					sb.append(file.getPath() + "\n");
				}
				else {
					sb.append(response.getContentAsString() + "\n");
				}

				if (failed) {
					sb.append("serveResource returned true\n");
				}
			}
			else if (kind.equals("config")) {
				ConfigurationAction configurationAction = _find(
					ConfigurationAction.class, portletName, null);

				if (request.getParameterMap().isEmpty()) {
					MockHttpServletResponse response = new MockHttpServletResponse();

					configurationAction.include(
						_portletConfig, _httpServletRequest(), response);

					sb.append("include " + response.getIncludedUrl() + "\n");

					continue;
				}

				configurationAction.processAction(
					_portletConfig, (MockActionRequest)request, new MockActionResponse());

				for (String preference : Collections.list(_preferences.getNames())) {
					sb.append(preference + "=" + _preferences.getValue(preference, null) + "\n");
				}
			}
			else {
				throw new IllegalArgumentException("Unknown request " + kind);
			}
		}

		return sb.toString();
	}

	private List<Element> _children(Element element, String tagName) {
		NodeList nodeList = element.getElementsByTagName(tagName);
		Element[] children = new Element[nodeList.getLength()];

		for (int i = 0; i < children.length; i++) {
			children[i] = (Element)nodeList.item(i);
		}

		return Arrays.asList(children);
	}

	private <T> T _find(Class<T> service, String portletName, String commandName) {
		for (Map.Entry<Object, Map<String, Object>> entry : _components.entrySet()) {
			Map<String, Object> properties = entry.getValue();
			Object names = properties.get("mvc.command.name");

			if (service.isInstance(entry.getKey()) &&
				((portletName == null) || portletName.equals(properties.get(_NAME))) &&
				((commandName == null) ||
				 ((names != null) &&
				  Arrays.asList(((String)names).split("\\s*\n\\s*")).contains(commandName)))) {

				return service.cast(entry.getKey());
			}
		}

		throw new IllegalArgumentException("No " + service.getName() + " " + commandName);
	}

	private MockHttpServletRequest _httpServletRequest() {
		MockHttpServletRequest request = new MockHttpServletRequest();

		request.setSession(_session);

		return request;
	}

	private static final String _INIT_PARAM = "javax.portlet.init-param.";

	private static final String _NAME = "javax.portlet.name";

	private final Map<Object, Map<String, Object>> _components = new LinkedHashMap<>();
	private final MockPortletConfig _portletConfig;
	private final MockPortletPreferences _preferences = new MockPortletPreferences();
	private final MockHttpSession _session = new MockHttpSession();

}
